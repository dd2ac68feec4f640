/*
 * Files a bank-account issue for the loan passed to LoanIssueActivity, then reopens MainActivity
 * as a fresh task. If the API call fails, it shows the error in an alert instead. Whatever the
 * outcome, it ends by emitting null and closing the loading dialog.
 */
package app.loan.issue

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.LiveDataScope
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import app.model.FormSection
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.loan_issue.LoanIssueActivity
import co.renmetix.prestanomina.views.main.MainActivity
import loan.LoanView

suspend fun LiveDataScope<Void?>.issueCoroutine(
    activity: LoanIssueActivity,
    view: View,
    loadingDialog: Dialog?
) {
    try {
        // The intent must carry a LoanView under "loan". A failed cast throws here and is not
        // caught as an ApiException.
        val loan = activity.intent.getSerializableExtra("loan") as LoanView
        activity.viewModel.store.key = FormSection.BankAccount.name
        activity.viewModel.store.description = activity.getString(R.string.lblMyAccountDataIsIncorrect)
        activity.viewModel.store.idCompany = loan.reference
        activity.viewModel.store.createIssueByKey()
        activity.startActivity(Intent(view.context, MainActivity::class.java).apply {
            // These flags clear the back stack, so the user cannot navigate back to the issue
            // screen.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    } catch (e: ApiException) {
        AlertDialogBuilder(view.context, 0).show(e.message)
    } finally {
        // Signal observers that the request is over, whatever its outcome
        emit(null)
        loadingDialog?.dismiss()
    }
}
