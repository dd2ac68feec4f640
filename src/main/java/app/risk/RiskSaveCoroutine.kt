/*
 * Approves or negotiates the loan, depending on the activity's negotiate flag. On success it
 * starts MainActivity as a new task that clears the back stack.
 */
package app.risk

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.LiveDataScope
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.views.loan.risk.RiskActivity
import co.renmetix.prestanomina.views.main.MainActivity

suspend fun LiveDataScope<Void?>.saveRisk(activity: RiskActivity, view: View, dialog: Dialog?) {
    try {
        if (!activity.negotiate) {
            activity.viewModel.state.approveLoan()
        } else {
            activity.viewModel.state.negotiateLoan()
        }
        val intent = Intent(view.context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    } catch (e: ApiException) {
        AlertDialogBuilder(view.context, 0).show(e.message)
    } finally {
        // The finally block emits null and dismisses the dialog whether the save succeeded or
        // failed, so observers learn that it has ended.
        emit(null)
        dialog?.dismiss()
    }
}
