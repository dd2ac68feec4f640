package co.renmetix.prestanomina.views.transaction.list

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.transaction.detail.TransactionDetailTabsActivity
import app.databinding.TransactionsBinding
import h.j_2
import h.w_2
import app.transaction.Transaction
import provider.TransactionViewModelFactory
import app.transaction.util.ResultListener
import transactions.TransactionViewModel
import z0.t_2
import z0.y_2

/**
 * Movements history view.
 */
class TransactionActivity : j_2(), ResultListener {

    lateinit var viewModel: TransactionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created before the binding so the binding never receives an unset view model.
        viewModel = y_2.b(this, TransactionViewModelFactory(this)).a(TransactionViewModel::class.java)

        // The binding also sets the content view, so the toolbar lookup must come after it.
        val binding: TransactionsBinding = r0.d_2.e(this, R.layout.activity_transaction)
        binding.viewModel = viewModel

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        // Register toolbar as the action bar
        N(toolbar)
        // Enable the Up button
        K()!!.n(false)
        K()!!.m(true)
    }

    /**
     * Closes the screen.
     */
    override fun M(): Boolean {
        finish()
        return true
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the return from the detail screen, so the progress
        // dialog shows each time.
        val progress = w_2(this@TransactionActivity).n(false, null)

        progress?.show()
        g.b_2.g<Void?> {
            progress?.dismiss()
        }.d(this, t_2<Void?> { })
    }

    /**
     * Opens the detail screen for the selected transaction.
     */
    override fun onResult(transaction: Transaction) {
        // putExtra only compiles here if Transaction is Serializable or Parcelable.
        startActivity(Intent(this, TransactionDetailTabsActivity::class.java).putExtra("transaction", transaction))
    }
}
