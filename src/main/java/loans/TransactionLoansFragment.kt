/*
 * Shows the loans of a Transaction passed in the host activity's intent. onCreateView gets the
 * view model and binds it to the layout, and onActivityCreated then stores the transaction. It
 * loads the loans inside a liveData block that NoOpObserver keeps running, filling the list or
 * showing an empty label. Clicks come back through LoanClickListener and open the loan detail
 * screen.
 */
package loans

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LoanListBindingBase
import base.ProgressDialogBuilder
import app.loans.adapter.LoansAdapter
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import factories.TransactionLoansViewModelFactory
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.detail.LoanDetailTabsActivity
import app.transaction.Transaction
import loan.LoanView

class TransactionLoansFragment : Fragment(), LoanClickListener {
    /**
     * Assigned in onCreateView, which runs before onActivityCreated reads it; reading it earlier
     * throws.
     */
    lateinit var viewModel: TransactionLoansViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment must be attached and its host intent must hold a Transaction under
        // "transaction", or the !! or the cast throws.
        val extras = activity!!.intent.extras!!
        val transaction = extras.getSerializable("transaction") as Transaction
        viewModel.transaction = transaction

        // Dismissed in the finally block, so it closes on success, empty result, API error or
        // early return.
        val progressDialog = ProgressDialogBuilder(activity).build(false, null)
        progressDialog?.show()
        val context = activity!!
        // The builder runs this block only once the LiveData has an active observer.
        liveData<Void?> {
            try {
                val loans = viewModel.transaction.getTransactionLoans()
                // The view can be destroyed before loading ends; without this check the !! lookups
                // below would throw.
                if (view == null) return@liveData
                if (!loans.isEmpty()) {
                    view!!.findViewById<RecyclerView>(R.id.rcvLoans).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.lblEmptyState).visibility = View.INVISIBLE
                    // The view model is passed to the adapter; its listener field points back at
                    // this fragment.
                    val loansAdapter = LoansAdapter(
                        context,
                        loans,
                        viewModel
                    )

                    view!!.findViewById<RecyclerView>(R.id.rcvLoans).adapter = loansAdapter
                    view!!.findViewById<RecyclerView>(R.id.rcvLoans).layoutManager = LinearLayoutManager(context)
                } else {
                    view!!.findViewById<RecyclerView>(R.id.rcvLoans).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.lblEmptyState).visibility = View.VISIBLE
                }
            } catch (e: ApiException) {
                // Only ApiException is caught; its message appears in an alert.
                AlertDialogBuilder(context, 0).show(e.message)
            } finally {
                progressDialog?.dismiss()
                emit(null)
            }
        }.observe(this, NoOpObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // ViewModelProviders hands back the same view model for this fragment after a
        // configuration change, using the factory only the first time.
        viewModel = ViewModelProviders.of(
            this,
            TransactionLoansViewModelFactory(this)
        ).get(TransactionLoansViewModel::class.java)
        // A view model kept across a configuration change still holds the fragment it was made for.
        viewModel.listener = this

        val binding: LoanListBindingBase = DataBindingUtil.inflate(
            inflater, R.layout.fragment_transaction_loans, container, false)
        binding.setItems(viewModel)
        return binding.root
    }

    override fun onLoanClicked(loan: LoanView) {
        // Both flags are set to true for every loan opened from this list.
        val intent = Intent(this.activity!!, LoanDetailTabsActivity::class.java)
        intent.putExtra("loan", loan)
        intent.putExtra("isInvestor", true)
        intent.putExtra("isTaken", true)
        startActivity(intent)
    }
}
