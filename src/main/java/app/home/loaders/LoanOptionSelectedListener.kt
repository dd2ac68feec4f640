package app.home.loaders

import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import app.account.GetCompanies
import app.loans.ui.LoanTextFormats
import co.renmetix.prestanomina.R

/**
 * Listens to the company spinner. Spinner position 0 is a placeholder, so loanOptions[i] backs
 * spinner position i + 1.
 */
class LoanOptionSelectedListener(
    private val loanOptions: List<GetCompanies>,
    private val fragment: HomeFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // This function is called when a loan company is selected

        // Position 0 is a placeholder entry, so the options are offset by one
        if (position > 0) {
            // Verify that loanOption array is not empty
            if (loanOptions.isNotEmpty()) {
                // Save selected company
                fragment.viewModel.calculator.idCompany = loanOptions[position - 1].idCompany.toString()
                // Enable the calculator to start calculating
                // (make it visible and hide the maximum capacity section)
                fragment.requireView().findViewById<LinearLayout>(R.id.llyCalculator).visibility =
                    View.VISIBLE
                fragment.requireView().findViewById<LinearLayout>(R.id.llyMaxCapacity).visibility =
                    View.GONE

                // Reset calculator
                fragment.requireView().findViewById<TextView>(R.id.txtReceiveAmount).text =
                    LoanTextFormats.formatCurrency(0f)
                fragment.requireView().findViewById<TextView>(R.id.txtCommissions).text =
                    LoanTextFormats.formatCurrency(0f)
                fragment.requireView().findViewById<TextView>(R.id.txtTotalRequest).text =
                    LoanTextFormats.formatCurrency(0f)
                fragment.requireView().findViewById<TextView>(R.id.txtInterestAmount).text =
                    LoanTextFormats.formatCurrency(0f)
                // A payment count rather than an amount, so it resets to "1" instead of a
                // formatted zero.
                fragment.requireView().findViewById<TextView>(R.id.txtNumberPayments).text = "1"
                fragment.requireView().findViewById<TextView>(R.id.txtTotalToPay).text =
                    LoanTextFormats.formatCurrency(0f)

                // Clear the selected category id
                fragment.viewModel.loanRequest.idCategory = ""
                // Both copies are cleared before loadHomeData starts a new category load, so
                // neither keeps the previous company's category.
                fragment.viewModel.calculator.idCategory = ""
                HomeFragment.loadHomeData(fragment)
            }
        }
    }

    /**
     * Leaves the current company and calculator state unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        // This function is called when no loan company is selected
    }
}
