package co.renmetix.prestanomina.views.terms_conditions.read

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import co.renmetix.prestanomina.R
import factory.IndexedViewModelFactory
import h.j_2
import h.w_2
import terms.TermsConditionsViewModel
import z0.t_2
import z0.y_2

/**
 * Terms and conditions view.
 */
class TermsConditionsActivity : j_2() {

    lateinit var viewModel: TermsConditionsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_conditions)
        viewModel = y_2.b(this, IndexedViewModelFactory(8)).a(TermsConditionsViewModel::class.java)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        // Register toolbar as the action bar
        N(toolbar)
        // Enable the Up button
        K()!!.n(false)
        K()!!.m(true)

        // The progress dialog may be null, hence the safe calls.
        val progress = w_2(this@TermsConditionsActivity).n(false, null)

        progress?.show()
        // The dialog stays up until the block passed here runs and dismisses it.
        g.b_2.g<Void?> {
            progress?.dismiss()
        }.d(this, t_2<Void?> { })
    }

    /**
     * Closes the screen.
     */
    override fun M(): Boolean {
        // Returning true marks the navigation as handled once the activity is finishing.
        finish()
        return true
    }
}
