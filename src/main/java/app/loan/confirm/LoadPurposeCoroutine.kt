/*
 * Fetches all purposes into the caller's ref, emits null, then shows the name of the purpose whose
 * id, as a string, equals the loan repository's idPurpose. API errors show an alert, and in that
 * case nothing is emitted.
 */
package app.loan.confirm

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.LiveDataScope
import app.model.ApiException
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.step4_confirm.LoanConfirmActivity
import app.loans.ui.AlertDialogBuilder
import kotlin.jvm.internal.Ref
import purpose.GetPurposes

suspend fun LiveDataScope<Void?>.loadPurpose(
    purposesRef: Ref.ObjectRef<List<GetPurposes>>,
    activity: LoanConfirmActivity,
    context: Context
) {
    try {
        val vm = activity.viewModel

        purposesRef.element = vm.purposeRepository.getPurposes()

        emit(null)

        // Throws only if the stored list is null; this exception is not caught here.
        val purposes = purposesRef.element
            ?: throw UninitializedPropertyAccessException("lateinit property purposes has not been initialized")

        for (purpose in purposes) {

            // With several matches the last name wins; with none the field keeps its text.
            if (purpose.idPurpose.toString() == activity.viewModel.loanRepository.idPurpose) {

                activity.findViewById<TextView>(R.id.txtPurpose).text =
                    purpose.name
            }
        }

    } catch (ex: ApiException) {
        AlertDialogBuilder(context, 0).show(ex.message)
    }
}
