/*
 * Reads the number typed into the payments field, caps it at the number of available payment dates
 * and stores it as the activity's selectedPaymentCount. Blank input means zero. Every change ends
 * by refreshing the interest amount.
 */
package app.loan.negotiate

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.negotiate.NegotiateActivity

class NegotiatePaymentsWatcher(private val activity: NegotiateActivity) :
    TextWatcher {

    override fun afterTextChanged(s: Editable) {
        if (s.trim().isNotEmpty()) {
            activity.selectedPaymentCount = activity.findViewById<EditText>(R.id.txtPayments)
                .text.toString().toInt()
            // With 6 payment options, typing 9 rewrites the field to 6. That setText re-enters
            // this watcher, which then reads 6 and leaves the text as it is.
            if (activity.selectedPaymentCount > activity.paymentOptions.size) {
                activity.selectedPaymentCount = activity.paymentOptions.size
                activity.findViewById<EditText>(R.id.txtPayments)
                    .setText(activity.paymentOptions.size.toString())
                activity.findViewById<EditText>(R.id.txtPayments)
                    .setSelection(activity.findViewById<EditText>(R.id.txtPayments).text.length)
            }
        } else {
            activity.selectedPaymentCount = 0
        }
        NegotiateActivity.updateInterestAmount(activity)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
