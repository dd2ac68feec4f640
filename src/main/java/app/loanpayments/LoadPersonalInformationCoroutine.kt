/*
 * Loads the user into the fragment's personalInformation and, when the company type matches,
 * reveals the payments bottom label that the fragment hides at start. API errors appear in an
 * alert dialog. The emit is wrapped in its own try, so the dialog is dismissed even if emitting
 * throws.
 */
package app.loanpayments

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveDataScope
import app.model.ApiException
import app.loans.ui.AlertDialogBuilder
import co.renmetix.prestanomina.R

suspend fun LoanPaymentsFragment.LoadPersonalInformationCoroutine(c: Context, pd: Dialog?, scope: LiveDataScope<Void?>) {
    try {
        personalInformation = viewModel.personalInfoSource.getUser()
        if (view == null) return

        if (personalInformation.user.companyType == "PueblaGovernment") {
            val tvInfo: TextView = view!!.findViewById(R.id.lblPaymentsBottom)
            tvInfo.visibility = View.VISIBLE
        }

    } catch (e: ApiException) {
        AlertDialogBuilder(c, 0).showMessage(e.message)

    } finally {
        // Notify the observer before closing the progress dialog
        try {
            scope.emit(null)
        } finally {
            if (pd != null) pd.dismiss()
        }
    }
}
