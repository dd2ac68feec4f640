/*
 * Shows the loan form and fills its calculator from the shared HomeViewModel. onCreateView creates
 * the view model and binds it to the layout. onActivityCreated then starts the company load behind
 * a progress dialog and wires the info rows, the request button and the amount seek bar. Once a
 * category is chosen, applyLoanDetails copies it into the loan request and calculator, sizes the
 * seek bar and calls refreshCalculator. refreshCalculator picks which panel to show, sets the bar
 * bounds and writes commission, interest and totals.
 */
package app.home.loaders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import app.databinding.LoanFormBinding
import app.loan.model.CompanyCategories
import app.loan.model.CompanyCategory
import app.loans.ui.InterestCalculator
import app.loans.ui.LoanTextFormats
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import base.ProgressDialogBuilder
import app.solver.companyTypeCode
import kotlin.math.floor

class HomeFragment : Fragment() {
    /**
     * Assigned in onCreateView; the listeners and companion methods read it, so none of them may
     * run before the view exists.
     */
    lateinit var viewModel: HomeViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to this fragment, so the same instance comes back after a configuration change.
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        val binding = DataBindingUtil.inflate<LoanFormBinding>(inflater, R.layout.fragment_home, container, false)
        binding.viewModel = viewModel

        return binding.root
    }
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // build may return null, hence the safe call; the dialog is handed to the coroutine along
        // with the scope.
        val progress = ProgressDialogBuilder(activity).build(false, null)
        progress?.show()
        // The liveData block only runs while viewLifecycleOwner is active and observing;
        // activity!! throws if the fragment is detached.
        liveData<Void?> { CompanyLoadCoroutine(this, activity!!, progress) }
            .observe(viewLifecycleOwner, CompanyCallObserver)

        // All four rows and the request button share one listener class, told apart by the index 0
        // to 4.
        requireView().findViewById<LinearLayout>(R.id.llyCommissions)
            .setOnClickListener(LoanInfoClickListener(this, 0))
        requireView().findViewById<LinearLayout>(R.id.llyInterestAmount)
            .setOnClickListener(LoanInfoClickListener(this, 1))
        requireView().findViewById<LinearLayout>(R.id.llyTotalToPay)
            .setOnClickListener(LoanInfoClickListener(this, 2))
        requireView().findViewById<LinearLayout>(R.id.llyPayments)
            .setOnClickListener(LoanInfoClickListener(this, 3))

        requireView().findViewById<Button>(R.id.btnRequestLoan)
            .setOnClickListener(LoanInfoClickListener(this, 4))

        requireView().findViewById<SeekBar>(R.id.sbAmount).setOnSeekBarChangeListener(AmountSeekBarListener(this))
    }

    companion object {
        const val START_POSITION: Int = 0
        /**
         * Called by the company spinner listener after a company is picked, to load that company's
         * categories behind a new progress dialog.
         */
        fun loadHomeData(fragment: HomeFragment) {
            val progress = ProgressDialogBuilder(fragment.activity).build(false, null)
            progress?.show()

            liveData<Void?> { fragment.CategoryLoadCoroutine(this, fragment.activity!!, progress) }
                .observe(fragment.viewLifecycleOwner, CategoryCallObserver)
        }

        /**
         * paymentDates.last() throws on an empty list; the payment count is taken from the list
         * size.
         */
        fun applyLoanDetails(fragment: HomeFragment, loanDetails: CompanyCategories) {
            // Copy the selected category into the loan request and the calculator
            fragment.viewModel.loanRequest.idCompany = loanDetails.idCompany.toString()
            fragment.viewModel.loanRequest.idCategory = loanDetails.idCategory.toString()
            fragment.viewModel.loanRequest.finishDate = loanDetails.paymentDates.last()
            fragment.viewModel.loanRequest.interest = loanDetails.interest
            fragment.viewModel.loanRequest.payments = loanDetails.paymentDates.size
            fragment.viewModel.loanRequest.paymentFrequency = loanDetails.paymentFrequency

            fragment.viewModel.calculator.idCategory = loanDetails.idCategory.toString()
            fragment.viewModel.calculator.paymentFrequency = loanDetails.paymentFrequency

            fragment.viewModel.calculator.minLoanAmount = loanDetails.minLoanAmount
            // The maximum is rounded down to the country step: 2550 with step 100 gives 2500. A
            // maximum or step of zero or less gives 0.
            fragment.viewModel.calculator.maxLoanAmount = loanDetails.maxLoanAmount.let { amount ->
                val step = App.SessionStore.getCountrySettings().roundValue
                if (amount > 0f && step > 0) (floor((amount / step).toDouble()).toInt() * step).toFloat() else 0f
            }
            fragment.viewModel.calculator.maxLoanAmountPercentage = loanDetails.maxLoanAmountPercentage
            fragment.viewModel.calculator.interest = loanDetails.interest
            fragment.viewModel.calculator.hasPartial = loanDetails.hasPartial
            fragment.viewModel.calculator.payments = loanDetails.paymentDates.size
            fragment.viewModel.calculator.paymentDates = loanDetails.paymentDates
            fragment.viewModel.calculator.paymentDay = loanDetails.paymentDay
            fragment.viewModel.calculator.hasPartial = loanDetails.hasPartial
            fragment.viewModel.calculator.laffyCommission = loanDetails.laffyCommission
            fragment.viewModel.calculator.typeCommission = loanDetails.typeCommission

            // Max is set before progress so the new progress is not clipped by an older, smaller
            // max. When the progress value changes, AmountSeekBarListener runs with fromUser false
            // and stores the amount.
            fragment.requireView().findViewById<SeekBar>(R.id.sbAmount).max =
                fragment.viewModel.calculator.maxLoanAmount.toInt()
            fragment.requireView().findViewById<SeekBar>(R.id.sbAmount).progress =
                fragment.viewModel.calculator.maxLoanAmount.toInt()

            fragment.refreshCalculator(fragment.viewModel.calculator)
        }
    }

    fun refreshCalculator(calculator: CompanyCategory) {
        // If the rounded maximum is under the minimum, the max-capacity panel replaces the
        // calculator and the totals are left untouched.
        if (LoanTextFormats.roundDownToStep(calculator.maxLoanAmount) < calculator.minLoanAmount) {
            requireView().findViewById<LinearLayout>(R.id.llyCalculator).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.llyMaxCapacity).visibility =
                View.VISIBLE
            return
        } else {
            requireView().findViewById<LinearLayout>(R.id.llyMaxCapacity).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.llyCalculator).visibility =
                View.VISIBLE
        }

        // When the unrounded maximum is still below the minimum, only the minimum is offered and
        // the maximum is raised to it, so the bar's range holds a single value.
        if (calculator.maxLoanAmount < calculator.minLoanAmount) {
            requireView().findViewById<TextView>(R.id.lblLoanLimits).text = String.format(
                getString(R.string.lblYouCanRequestThisAmount),
                LoanTextFormats.formatCurrency(calculator.minLoanAmount),
            )
            calculator.maxLoanAmount = calculator.minLoanAmount
        }
        else {
            requireView().findViewById<TextView>(R.id.lblLoanLimits).text = String.format(
                getString(R.string.lblYouCanRequestMinMaxAmount),
                LoanTextFormats.formatCurrency(calculator.minLoanAmount),
                LoanTextFormats.formatCurrency(calculator.maxLoanAmount),
            )
        }

        // SeekBar.min exists only from API 26. Older devices rely on the clamp in
        // AmountSeekBarListener instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            requireView().findViewById<SeekBar>(R.id.sbAmount).min = calculator.minLoanAmount.toInt()
        }

        requireView().findViewById<SeekBar>(R.id.sbAmount).max = calculator.maxLoanAmount.toInt()

        // The "Amount" type uses the commission as a flat value; any other type takes it as a
        // percentage of the requested amount. Both are scaled by 1 + amount/100. Example:
        // requested 1000, commission 5, amount 16 gives 1000 × 0.05 × 1.16 = 58.
        viewModel.loanRequest.commissionLAF = if (calculator.typeCommission == "Amount") {
            calculator.laffyCommission * ((viewModel.amount/100) + 1)
        } else {
            ((viewModel.loanRequest.amount) * (viewModel.calculator.laffyCommission/100)) * ((viewModel.amount/100) + 1)
        }

        // The first path passes the payment count, rate, periods per month and amount/100 to
        // LoanTextFormats. The other path computes interest up to the finish date and then applies
        // the same 1 + amount/100 factor.
        if (App.SessionStore.getCountrySettings().idCountry == companyTypeCode(2)) {
            viewModel.loanRequest.interestAmount = LoanTextFormats.calculateInterest(
                viewModel.loanRequest.payments,
                viewModel.loanRequest.interest,
                LoanTextFormats.periodsPerMonth(viewModel.calculator.paymentFrequency),
                viewModel.amount/100,
                viewModel.loanRequest.amount)
        } else {
            viewModel.loanRequest.interestAmount = InterestCalculator.calculateInterest(
                viewModel.loanRequest.amount,
                viewModel.loanRequest.interest,
                viewModel.loanRequest.finishDate
            )
            viewModel.loanRequest.interestAmount =
                viewModel.loanRequest.interestAmount * ((viewModel.amount / 100) + 1)
        }

        // The total request is amount plus commission, and the total to pay adds interest. With
        // 1000, 58 and 200, it shows 1058 and 1258.
        requireView().findViewById<TextView>(R.id.txtReceiveAmount).text =
            LoanTextFormats.formatCurrency(viewModel.loanRequest.amount)
        requireView().findViewById<TextView>(R.id.txtCommissions).text =
            LoanTextFormats.formatCurrency(viewModel.loanRequest.commissionLAF)
        requireView().findViewById<TextView>(R.id.txtTotalRequest).text =
            LoanTextFormats.formatCurrency((viewModel.loanRequest.amount) + (viewModel.loanRequest.commissionLAF))
        requireView().findViewById<TextView>(R.id.txtInterestAmount).text =
            LoanTextFormats.formatCurrency(viewModel.loanRequest.interestAmount)
        requireView().findViewById<TextView>(R.id.txtNumberPayments).text =
            viewModel.loanRequest.payments.toString()
        requireView().findViewById<TextView>(R.id.txtTotalToPay).text =
            LoanTextFormats.formatCurrency((viewModel.loanRequest.amount + viewModel.loanRequest.commissionLAF) + viewModel.loanRequest.interestAmount)
    }
}
