/*
 * Loads the logged-in user's budget key and fills the update screen with it. The session user's id
 * is copied into both view model stores before the fetch. The returned key and employee number are
 * stored, and the employee number is written into its text field. When a rejection reason exists,
 * its label and text are shown. API errors appear as an alert, and the finally block always emits
 * null and dismisses the progress dialog.
 */
package payroll.receipt

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveDataScope
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.payroll_receipt.update.UpdateJalleRioActivity

class BudgetKeyCall(
    private val scope: LiveDataScope<Void?>,
    private val activity: UpdateJalleRioActivity,
    private val context: Context,
    private val progressDialog: Dialog?
) {
    suspend fun run() {
        try {
            // The same session id is read three times, so both stores and the request use the user
            // who is current at each read.
            activity.viewModel.budgetStore.idUser =
                App.SessionStore.getUser().idUser.toInt()
            activity.viewModel.receiptStore.idUser =
                App.SessionStore.getUser().idUser.toInt()
            val response = activity.viewModel.receiptStore.getBudgetKey(
                App.SessionStore.getUser().idUser
            )

            // A null response skips every screen update, leaving the fields as they were.
            response?.let { result ->
                activity.viewModel.receiptStore.budgetKey =
                    result.budgetKey
                activity.viewModel.receiptStore.employeeNumber =
                    result.employeeNumber.orEmpty()
                activity.findViewById<EditText>(R.id.txtEmployeeNumber)
                    .setText(activity.viewModel.receiptStore.employeeNumber)
                // These views are only ever made visible, never hidden. A null or empty reason
                // therefore leaves them as the layout set them.
                if (result.reasonReject != null && result.reasonReject!!.length > 0) {
                    activity.findViewById<TextView>(R.id.lblReasonReject)
                        .visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.txtReasonReject)
                        .visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.txtReasonReject)
                        .text = result.reasonReject
                }
            }
        } catch (exception: ApiException) {
            AlertDialogBuilder(context, 0).show(exception.message)
        } finally {
            // Always notify observers, then close the progress dialog
            scope.emit(null)
            progressDialog?.dismiss()
        }
    }
}
