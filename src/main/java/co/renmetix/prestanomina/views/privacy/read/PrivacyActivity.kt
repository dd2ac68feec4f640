/*
 * Shows the privacy screen with an up arrow that finishes the activity. It gets a PrivacyViewModel
 * through MovementsViewModelFactory(8), shows a progress dialog and starts loadTermsContinuation
 * inside a liveData block.
 */
package co.renmetix.prestanomina.views.privacy.read

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.liveData

import co.renmetix.prestanomina.R

import base.ProgressDialogBuilder

import movements.MovementsViewModelFactory

import terms.loadTermsContinuation
import terms.PrivacyViewModel
import terms.VoidResultConsumer

class PrivacyActivity : AppCompatActivity(){
    lateinit var viewModel : PrivacyViewModel

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        viewModel = ViewModelProviders.of(this, MovementsViewModelFactory(8)).get(PrivacyViewModel::class.java)

        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val dialog = ProgressDialogBuilder(this).create(false, null)
        dialog?.show()

        // Observing with this activity's lifecycle starts the block once the activity is started,
        // and the progress dialog is passed into the load.
        liveData<Void?> { loadTermsContinuation(this@PrivacyActivity, dialog) }
            .observe(this, VoidResultConsumer)
    }
}
