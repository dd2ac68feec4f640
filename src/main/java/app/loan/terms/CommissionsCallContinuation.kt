/*
 * Sets the view model's loanAmount from the session's loan config iva value and refreshes the loan
 * summary, showing any ApiException in an error dialog; the finally block emits null to the
 * LiveData scope and dismisses the progress dialog even when the call fails.
 */
package app.loan.terms

import android.app.Dialog
import android.content.Context
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.views.loan.step3_terms.LoanTermsActivity
import androidx.lifecycle.LiveDataScope
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException

suspend fun LoanTermsActivity.commissionsCall(scope: LiveDataScope<Void?>, context: Context, progressDialog: Dialog?) {

    try {
        viewModel.loanAmount = App.SessionStore.getCountrySettings().loanConfig.iva
        LoanTermsActivity.updateLoanSummary(this)
    } catch (e: ApiException) {
        AlertDialogBuilder(context, 0).showError(e.message)
    } finally {
        scope.emit(null)
        progressDialog?.dismiss()
    }
}
