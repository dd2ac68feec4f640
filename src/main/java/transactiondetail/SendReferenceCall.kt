/*
 * Submits the reference through the owner's view model and finishes the host activity on success.
 * On an ApiException it shows the message, and a VALIDATION error on the "reference" field also
 * gives the reference input an error background. The finally block dismisses the dialog and emits
 * null, even after the early return.
 */
package transactiondetail

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.R
import androidx.lifecycle.LiveDataScope

internal class SendReferenceCall(
    private val owner: TransactionDetailFragment,
    private val context: Context,
    private val dialog: Dialog?,
) {

    suspend fun call(scope: LiveDataScope<Void?>) {
        try {
            owner.viewModel.transaction.sendReference()
            owner.activity!!.finish()
        } catch (failure: ApiException) {
            AlertDialogBuilder(context, 0).show(failure.message)
            // Any other failure kind or field only gets the alert.
            if (failure.kind == ApiException.ErrorKind.VALIDATION && failure.field == "reference") {
                if (owner.view == null) return
                val reference = owner.view!!.findViewById<View>(R.id.txtReference)
                reference.background = ContextCompat.getDrawable(context, R.drawable.btn_rounded_error)
                val density = context.resources.displayMetrics.density
                // Turns 16dp into pixels, rounded. At density 2.0, 16 * 2 + 0.5 = 32.5, which
                // truncates to 32.
                val paddingX = (16 * density + 0.5f).toInt()
                // Horizontal padding is set after the background changes so the text keeps its
                // inset. Vertical padding becomes 0.
                reference.setPadding(paddingX, 0, paddingX, 0)
            }
        } finally {
            dialog?.dismiss()
            scope.emit(null)
        }
    }
}
