/*
 * Shows the user's loans in a recycler view, or an empty-state label when there are none, and
 * opens a detail screen for a chosen loan. onCreateView gets the view model through a factory,
 * points its listener at this fragment and binds it to the layout. Each onResume shows a progress
 * dialog and fetches the loans inside a liveData block, which only runs while observed. The
 * adapter is handed the view model, whose listener is this fragment, so a selection comes back
 * through onLoanSelected.
 */
package app.loans

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerListBinding
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import app.ui.loan.BorrowerAdapter
import base.ProgressDialogBuilder
import factories.MainLoansFragmentViewModelFactory
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.detail.LoanDetailTabsActivity
import loan.LoanView

class MainLoansFragment : Fragment(), LoansListener {

    lateinit var viewModel: MainLoansFragmentViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View {

        // The factory is used only when no model is stored for this fragment yet; otherwise the
        // stored one is returned.
        viewModel = ViewModelProvider(this, MainLoansFragmentViewModelFactory(this))
            .get(MainLoansFragmentViewModel::class.java)
        // A view model kept across a configuration change still holds the fragment it was made for.
        viewModel.listener = this
        val rootView: RecyclerListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_loans, container, false)
        rootView.viewModel = viewModel
        return rootView.root
    }

    override fun onResume() {
        super.onResume()
        // The builder may return null, so every later use goes through a safe call.
        val progressDialog: Dialog? = ProgressDialogBuilder(activity).create(false, null)
        progressDialog?.show()
        // Taken before the block starts; throws if the fragment is detached at resume.
        val currentActivity = activity!!
        liveData<Void?> {
            try {
                val loans = viewModel.state.getLoans()
                // The view may be gone when the loans arrive; returning still runs finally.
                if (view == null) return@liveData
                // For example, three loans show three rows, while zero hide the list and show the
                // label.
                if(loans.isNotEmpty()) {
                    view!!.findViewById<TextView>(R.id.lblEmptyState).visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.rcvMainLoans).visibility = View.VISIBLE
                    // A new adapter is made on each resume, so rows match the latest fetch.
                    view!!.findViewById<RecyclerView>(R.id.rcvMainLoans).adapter = BorrowerAdapter(loans, viewModel)
                    view!!.findViewById<RecyclerView>(R.id.rcvMainLoans).layoutManager = LinearLayoutManager(currentActivity)
                } else {
                    view!!.findViewById<RecyclerView>(R.id.rcvMainLoans).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.lblEmptyState).visibility = View.VISIBLE
                }
            } catch (apiEx: ApiException) {
                // Only ApiException is caught here; any other failure leaves the block after
                // finally.
                AlertDialogBuilder(currentActivity, 0).showMessage(apiEx.message)
            } finally {
                // Reached on success, API failure and early return alike.
                progressDialog?.dismiss()
                emit(null)
            }
        }.observe(viewLifecycleOwner, NoOpVoidCallback)
    }

    override fun onLoanSelected(loan: LoanView) {
        val loanIntent = Intent(this.activity!!, LoanDetailTabsActivity::class.java)
        // The detail activity must read the loan under this same key.
        loanIntent.putExtra("loan", loan)
        this.startActivity(loanIntent)
    }
}
