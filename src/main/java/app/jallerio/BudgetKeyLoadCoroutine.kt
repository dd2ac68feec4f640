/*
 * Fetches the session user's budget key and copies it into the activity's view model and screen,
 * running inside a LiveData builder. ApiException failures show an alert. Either way, the finally
 * block emits null and dismisses the optional progress dialog.
 */
package app.jallerio

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveDataScope
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.payroll_receipt.add.JalleRioActivity
import app.model.ApiException
import app.loans.ui.AlertDialogBuilder

class BudgetKeyLoadCoroutine(private val activity: JalleRioActivity, private val context: Context, private val dialog: Dialog?) {
    suspend fun load(scope: LiveDataScope<Void?>) {
        try {
            activity.viewModel.receipts.idUser = App.SessionStore.getUser().idUser.toInt()
            activity.viewModel.budgetKeys.idUser = App.SessionStore.getUser().idUser.toInt()
            (activity.viewModel.budgetKeys).getBudgetKey(App.SessionStore.getUser().idUser)?.let {
                activity.viewModel.budgetKeys.budgetKey = it.budgetKey
                // A missing employee number is stored as an empty string, so the text field later
                // shows a blank instead of null.
                activity.viewModel.budgetKeys.employeeNumber = it.employeeNumber ?: ""
                // The reject labels stay hidden unless a non-empty reason exists, and nothing here
                // hides them again on a later load.
                if (it.reasonReject != null && it.reasonReject.isNotEmpty()) {
                    activity.findViewById<TextView>(R.id.lblReasonReject).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.txtReasonReject).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.txtReasonReject).text = it.reasonReject
                }
                activity.findViewById<EditText>(R.id.txtEmployeeNumber).setText(activity.viewModel.budgetKeys.employeeNumber)
            }
        } catch (ex: ApiException) {
            AlertDialogBuilder(context, 0).show(ex.message)
        } finally {
            // Tell the observer the load has finished
            scope.emit(null)
            dialog?.dismiss()
        }
    }
}
