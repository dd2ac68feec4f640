/*
 * Fetches the user record through the view model, stores it as the activity's binding, and reveals
 * an extra payments label for one company type. ApiException failures show an alert. Completion is
 * always signalled by emitting null and closing the optional dialog.
 */
package loanpayments

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveDataScope
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.payments.LoanPaymentsActivity
import app.model.ApiException
import app.loans.ui.AlertDialogBuilder

class PersonalInfoLoadCoroutine(private val activity: LoanPaymentsActivity, private val context: Context, private val dialog: Dialog?) {
    suspend fun load(scope: LiveDataScope<Void?>) {
        try {
            activity.binding = activity.viewModel.paymentsState.getUser()
            // The comparison is exact and case-sensitive, and any other type leaves the label's
            // visibility unchanged.
            if (activity.binding.user.companyType == "PueblaGovernment")
                activity.findViewById<TextView>(R.id.lblPaymentsBottom2).visibility = View.VISIBLE
        } catch (ex: ApiException) {
            AlertDialogBuilder(context, 0).show(ex.message)
        } finally {
            // Tell the observer the load has finished
            scope.emit(null)
            dialog?.dismiss()
        }
    }
}
