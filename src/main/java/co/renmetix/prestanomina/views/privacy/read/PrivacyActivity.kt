package co.renmetix.prestanomina.views.privacy.read

import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import co.renmetix.prestanomina.R

import g.b_2
import h.j_2
import h.w_2

import movements.MovementsViewModelFactory

import terms.LoadTermsContinuation
import terms.PrivacyViewModel
import terms.VoidResultConsumer

/**
 * Screen showing the privacy terms, which are loaded through the view model behind a progress
 * dialog.
 */
class PrivacyActivity : j_2(){
    lateinit var viewModel : PrivacyViewModel

    override fun M(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        viewModel = ViewModelProviders.of(this, MovementsViewModelFactory(8)).get(PrivacyViewModel::class.java)

        super.N(findViewById(R.id.toolbar))

        super.K().n(false)
        super.K().m(true)

        // The dialog may be null, hence the safe call. It is shown before the load starts and
        // passed to it.
        val dialog = w_2(this).n(false, null)
        dialog?.show()

        b_2.g(null, 0L, LoadTermsContinuation(this, dialog, null), 3)
            .d(this, VoidResultConsumer)
    }
}
