/*
 * Loads the company category and the payment dates through the view model's repository, copies
 * them into NegotiateActivity's fields and widgets, then recomputes the interest amount. An
 * ApiException becomes an alert dialog instead. Whatever the outcome, a null is emitted to the
 * LiveData scope and the optional dialog is dismissed.
 */
package app.loan.negotiate

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveDataScope
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.negotiate.NegotiateActivity

class BindParametersCoroutine(private val activity: NegotiateActivity, private val dialog: Dialog?) {

    suspend fun invoke(scope: LiveDataScope<Void?>) = try {
        activity.surchargePercent = App.SessionStore.getCountrySettings().loanConfig.iva

        activity.viewModel.run {
            val categoryParameter = repository.getCompanyCategory()
            val paymentResponse =
                repository.getPaymentDates(99)

            // default properties
            activity.paymentOptions = paymentResponse
            // Drops the first payment date when it is unavailable; an empty list is left as it is.
            if (activity.paymentOptions.firstOrNull()?.isPartial == true)
                activity.paymentOptions.removeAt(0)

            // The category's payment count seeds the selection and is written into txtPayments so
            // the field shows it.
            activity.selectedPaymentCount = categoryParameter.payments

            // set ui
            activity.findViewById<EditText>(R.id.txtPayments)
                .setText(activity.selectedPaymentCount.toString())

            loan.paymentFrequency = categoryParameter.paymentFrequency
            // Any frequency other than the three listed shows Ninguno.
            activity.findViewById<TextView>(R.id.txtFrequencyPayment).text =
                when (loan.paymentFrequency) {
                    "Weekly" -> "Semanal"
                    "Fortnightly" -> "Quincenal"
                    "Monthly" -> "Mensual"
                    else -> "Ninguno"
                }

        }
        // Reached only when both repository calls succeeded, because an ApiException jumps
        // straight to the catch.
        NegotiateActivity.updateInterestAmount(activity)

    } catch (e: ApiException) {
        AlertDialogBuilder(activity, 0).showMessage(e.message)
    } finally {
        // Runs on success, on ApiException and on any other exception, so observers always receive
        // a completion value.
        scope.emit(null)
        dialog?.dismiss()
    }

}
