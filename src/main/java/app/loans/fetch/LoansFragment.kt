/*
 * Shows either the loan list or a pending-transactions panel, chosen by a stored
 * "pendingTransactions" count. onCreateView builds the view model through LoansViewModelFactory,
 * points its listener at this fragment and inflates the bound layout. onActivityCreated runs after
 * that and relies on the inflated view. It reads the count and switches view visibility; when
 * there is nothing pending, it shows a progress dialog and runs loadLoans inside a liveData block.
 * Loans tapped in the list come back through onLoanClick, which opens the detail tabs screen.
 */
package app.loans.fetch

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PendingTransactionsBinding
import factories.LoansViewModelFactory
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.investor.address_file.AddressFileActivity
import co.renmetix.prestanomina.views.loan.detail.LoanDetailTabsActivity
import co.renmetix.prestanomina.views.transaction.list.TransactionActivity
import base.ProgressDialogBuilder
import loan.LoanView
import prefs.PrefsStore

class LoansFragment : Fragment(), LoanClickListener {
    lateinit var viewModel: LoansViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The count is read fresh from PrefsStore each time the activity is created, so the branch
        // below can differ after recreation.
        val pendingRequests =
            PrefsStore(App.SessionStore.getContext()).getInt("pendingTransactions")
        // Any count above zero hides the list and the empty label and never starts loading. A
        // count of 0 or less takes the else branch and loads loans.
        if (pendingRequests > 0) {
            requireView().findViewById<LinearLayout>(R.id.llyPendingTransaction).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rcvLoans).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.lblEmptyState).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llyPendingTransaction).visibility = View.GONE
            // build can return null, so show goes through a safe call and the nullable dialog is
            // passed on to loadLoans.
            val dialog = ProgressDialogBuilder(activity).build(false, null)
            dialog?.show()
            // The liveData block only runs once it has an active observer. Observing with
            // viewLifecycleOwner therefore starts loadLoans and ties it to the lifetime of this
            // view.
            liveData<Void?> { loadLoans(
                this,
                this@LoansFragment,
                activity!!,
                dialog
            ) }.observe(viewLifecycleOwner, NullResultCallback)
        }
        // Both buttons are wired in either branch, so they work whether the pending panel or the
        // list is visible.
        requireView().findViewById<Button>(R.id.btnViewTransaction).setOnClickListener {
            startActivity(Intent(requireContext(), TransactionActivity::class.java))
        }
        requireView().findViewById<Button>(R.id.btnAddressFile).setOnClickListener {
            startActivity(Intent(requireContext(), AddressFileActivity::class.java))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The factory receives this fragment, so the view model is created with it as its
        // listener.
        viewModel = ViewModelProvider(this, LoansViewModelFactory(this))
            .get(LoansViewModel::class.java)
        // A view model kept across a configuration change still holds the fragment it was made for.
        viewModel.listener = this

        val binding: PendingTransactionsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_loans, container, false)

        binding.viewModel = viewModel

        return binding.root
    }

    companion object {
        const val EMPTY_COUNT = 0
    }

    /**
     * activity!! throws if the fragment is no longer attached. The extras carry the loan under
     * "loan" and isInvestor set to true.
     */
    override fun onLoanClick(loan: LoanView) {
        val intent = Intent(activity!!, LoanDetailTabsActivity::class.java)
        intent.putExtra("loan", loan)
        intent.putExtra("isInvestor", true)
        startActivity(intent)
    }
}
