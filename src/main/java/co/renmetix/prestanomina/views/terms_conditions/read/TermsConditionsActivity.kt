/*
 * Shows the terms and conditions in a WebView under a toolbar with an Up arrow. A progress dialog
 * is shown first. A liveData block then fetches the terms for the session's country through the
 * view model's repository and loads them into the WebView. An ApiException is shown in an alert,
 * and the dialog is dismissed whether the fetch worked or not. Up simply finishes the activity.
 */
package co.renmetix.prestanomina.views.terms_conditions.read

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import app.confirmphone.ViewModelFactory
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import base.ProgressDialogBuilder
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import terms.TermsConditionsViewModel

/**
 * Terms and conditions view.
 */
class TermsConditionsActivity : AppCompatActivity() {

    lateinit var viewModel: TermsConditionsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_conditions)
        // ViewModelProvider hands back the same view model for this activity across configuration
        // changes.
        viewModel = ViewModelProvider(this, ViewModelFactory(8)).get(TermsConditionsViewModel::class.java)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        // Register toolbar as the action bar
        setSupportActionBar(toolbar)
        // Enable the Up button
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val progress = ProgressDialogBuilder(this@TermsConditionsActivity).create(false, null)

        progress?.show()
        // The dialog stays up until the block passed here has loaded the terms and dismisses it.
        liveData<Void?> {
            // The liveData builder runs only while observed, so the empty observer below starts
            // it. It runs on the main thread by default, which is why it may touch views.
            try {
                // With a null MIME type the WebView treats the data as text/html, and a null base
                // URL makes it load as about:blank.
                findViewById<WebView>(R.id.termsWebView).loadDataWithBaseURL(null,
                    viewModel.repository.getTermsConditions(App.SessionStore.getCountrySettings().idCountry), null, null, null)
            } catch (e: ApiException) {
                AlertDialogBuilder(this@TermsConditionsActivity, 0).show(e.message)
            } finally {
                // In finally, so the dialog also closes when a non-API exception escapes.
                progress?.dismiss()
            }
        }.observe(this, Observer<Void?> { })
    }

    /**
     * Closes the screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
