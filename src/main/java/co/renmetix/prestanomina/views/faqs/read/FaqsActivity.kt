/*
 * Opens the FAQ screen: it builds the view model, shows a progress dialog and starts the FAQ load
 * in a liveData coroutine bound to this activity. Up closes the screen.
 */
package co.renmetix.prestanomina.views.faqs.read

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import app.confirmphone.ViewModelFactory
import app.faqs.FaqsViewModel
import app.faqs.FaqsVoidConsumer
import app.faqs.LoadFaqsCoroutine
import co.renmetix.prestanomina.R
import base.ProgressDialogBuilder

class FaqsActivity : AppCompatActivity() {

    lateinit var viewModel: FaqsViewModel

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faqs)
        // The view model has to exist before the load below starts, since the load runs on this
        // activity.
        viewModel = ViewModelProvider(this, ViewModelFactory(1)).get(FaqsViewModel::class.java)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val progress = ProgressDialogBuilder(this).create(false, null)
        progress?.show()
        // The builder block runs only while it has an active observer, so observing with this
        // activity starts the load and ties it to this lifecycle. The progress dialog and the
        // LiveData scope are passed to the load.
        liveData<Void?> { this@FaqsActivity.LoadFaqsCoroutine(progress, this) }.observe(this, FaqsVoidConsumer)
    }
}
