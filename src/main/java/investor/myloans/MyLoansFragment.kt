/*
 * Shows the investor's loans in a list, or a welcome image and a greeting with the user's name
 * when there are none, and shows a pending-transactions banner when a stored count is above zero.
 * onCreateView must run first: it gets the view model, points its listener at this fragment and
 * inflates the binding whose views the synthetic properties later reach. onActivityCreated then
 * loads the loans in a liveData coroutine behind a progress dialog. A tapped loan arrives in
 * onLoanClicked, which opens the loan detail screen in investor mode.
 */
package investor.myloans

import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.contract.viewmodel.ReferenceClickListener
import app.databinding.AbstractMovementsBinding
import app.loan.investors.LoanInvestorAdapter
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import factories.MyLoansViewModelFactory
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.detail.LoanDetailTabsActivity
import base.ProgressDialogBuilder
import kotlinx.android.synthetic.main.fragment_my_loans.*
import loan.LoanView
import prefs.PrefsStore

class MyLoansFragment : Fragment(), LoanClickListener {

    companion object {
        private const val ZERO = 0
    }

    lateinit var viewModel: MyLoansViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws if the fragment is no longer attached, so the whole setup assumes an attached
        // fragment.
        val activity = activity!!
        val dialog = ProgressDialogBuilder(
            activity
        ).create(false, null)
        dialog?.show()
        // A liveData builder only runs its block while it has an active observer, so observing it
        // with the no-op observer tied to this fragment's lifecycle is what starts the load.
        liveData<Void?> {
            try {
                val myLoansInvestor = viewModel.loansState.getInvestorMyLoans()
                // The fetch suspends, and the view may be destroyed meanwhile; touching the
                // synthetic views then would fail, so return early, which still runs the finally
                // block below.
                if (view == null) return@liveData
                if (myLoansInvestor.isNotEmpty()) {
                    rcvLoans.visibility = View.VISIBLE
                    imgWelcome.visibility = View.GONE
                    txtWelcomeTitle.visibility = View.GONE
                    txtWelcomeBody.visibility = View.GONE
                    // The adapter gets the view model, whose listener field was set to this
                    // fragment in onCreateView.
                    val myLoansInvestorAdapter =
                        LoanInvestorAdapter(myLoansInvestor, viewModel)

                    rcvLoans.adapter = myLoansInvestorAdapter
                    rcvLoans.layoutManager = LinearLayoutManager(activity)
                } else {
                    rcvLoans.visibility = View.GONE
                    // The user's name is formatted into the title resource's placeholder.
                    txtWelcomeTitle.text =
                        String.format(
                            getString(R.string.lblWelcomeInvestorTitle),
                            App.SessionStore.getUser().name
                        )
                    imgWelcome.visibility = View.VISIBLE
                    txtWelcomeTitle.visibility = View.VISIBLE
                    txtWelcomeBody.visibility = View.VISIBLE
                }
            } catch (e: ApiException) {
                // API failures only show an alert; the list and welcome views keep whatever
                // visibility they had.
                AlertDialogBuilder(activity, 0)
                    .show(e.message)
            } finally {
                // Runs on success, failure and the early return alike, so the dialog is always
                // closed.
                dialog?.dismiss()
                // lets the observer know the call has finished
                emit(null)
            }
        }.observe(this, NoOpVoidConsumer)

        // The banner is only ever made visible here, so when the count is zero or less its state
        // comes from the layout.
        val pendingTransactions = PrefsStore(
            App.SessionStore.getContext()
        ).getInt("pendingTransactions")
        if (pendingTransactions > ZERO) {
            llyPendingTransaction.visibility = View.VISIBLE
        }
        btnViewTransaction.setOnClickListener(
            ReferenceClickListener(
                this
            )
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        viewModel = ViewModelProvider(this, MyLoansViewModelFactory(this))
            .get(MyLoansViewModel::class.java)
        // A view model kept across a configuration change still holds the fragment it was made for.
        viewModel.listener = this
        // The layout's generated binding class is AbstractMovementsBinding; assigning viewModel
        // lets the layout's expressions reach it.
        val binding = DataBindingUtil.inflate<AbstractMovementsBinding>(
            inflater,
            R.layout.fragment_my_loans, container, false
        )
        binding.viewModel = viewModel
        return binding.root
    }


    override fun onLoanClicked(loan: LoanView) {
        val activity = activity!!
        val intent = Intent(activity, LoanDetailTabsActivity::class.java)
        // putExtra accepts the loan only because LoanView is Serializable or Parcelable; the two
        // flags tell the detail screen it was opened by an investor for a taken loan.
        intent.putExtra("loan", loan)
        intent.putExtra("isInvestor", true)
        intent.putExtra("isTaken", true)
        startActivity(intent)
    }

}
