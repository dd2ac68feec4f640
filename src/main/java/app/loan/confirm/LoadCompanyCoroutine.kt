/*
 * Loads all companies, emits null once the fetch succeeds, then writes into the company field the
 * name of the company whose id, as a string, equals the loan repository's idCompany. API errors
 * show an alert instead.
 */
package app.loan.confirm

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.LiveDataScope
import app.model.ApiException
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.step4_confirm.LoanConfirmActivity
import app.loans.ui.AlertDialogBuilder

suspend fun LiveDataScope<Void?>.loadCompany(
    activity: LoanConfirmActivity,
    context: Context
) {
    try {
        val vm = activity.viewModel

        val companies = vm.companyRepository.getCompanies()

        // Reached only on success, so observers get no emission when the fetch throws.
        emit(null)

        for (company in companies) {

            if (company.idCompany.toString() == activity.viewModel.loanRepository.idCompany) {

                activity.findViewById<TextView>(R.id.txtCompany).text =
                    company.name
            }
        }

    } catch (ex: ApiException) {
        AlertDialogBuilder(context, 0).show(ex.message)
    }
}
