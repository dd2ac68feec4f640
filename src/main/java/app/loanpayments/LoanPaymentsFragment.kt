/*
 * Shows a loan's payments and a conditional info label. onCreateView creates the view model and
 * inflates the binding. onActivityCreated runs afterwards: it reads the loan from the activity
 * intent, sets the payments source, hides the label and starts two liveData coroutines, each with
 * its own progress dialog. Observing each LiveData with the viewLifecycleOwner is what starts its
 * coroutine, and observation ends when the view is destroyed.
 */
package app.loanpayments

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.liveData
import app.account.GetUser
import base.ProgressDialogBuilder
import co.renmetix.prestanomina.R
import loan.LoanView
import app.databinding.PaymentsListBinding
import movements.MovementsViewModelFactory

class LoanPaymentsFragment : Fragment() {
    lateinit var viewModel: LoanPaymentsViewModel
    lateinit var personalInformation: GetUser

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity: Activity? = activity

        // Both !! assume the fragment is attached and was launched with extras holding a
        // serializable "loan"; otherwise these lines throw.
        val extras = activity!!.intent.extras!!

        val loan = extras.getSerializable("loan") as LoanView
        viewModel.paymentsSource.idCompany = loan.reference
        viewModel.paymentsSource.idLoan = loan.companyName

        // Hidden by default; the personal information coroutine may make it visible.
        val tvInfo: TextView = view!!.findViewById(R.id.lblPaymentsBottom)
        tvInfo.visibility = View.INVISIBLE

        // Loading personal information dialog
        val pd: Dialog? = ProgressDialogBuilder(activity).createDialog(false, null)
        pd?.show()

        // Retrieving personal information data async
        val alv1 = liveData<Void?> { LoadPersonalInformationCoroutine(activity, pd, this) }
        alv1.observe(viewLifecycleOwner, PersonalInfoVoidConsumer)

        val id = loan.description
        val pd2: Dialog? = ProgressDialogBuilder(activity).createDialog(false, null)
        pd2?.show()

        // Retrieving payments data async
        val alv2 = liveData<Void?> { LoadPaymentsCoroutine(activity, id, pd2, this) }
        alv2.observe(viewLifecycleOwner, PaymentsVoidConsumer)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must run before onActivityCreated uses the lateinit viewModel.
        viewModel = ViewModelProviders.of(this, MovementsViewModelFactory(4)).get(LoanPaymentsViewModel::class.java)

        val binding: PaymentsListBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_loan_payments, container, false
        )
        binding.setViewModel(viewModel)
        return binding.getRoot()
    }
}
