/*
 * Reads the logged-in user's bank account through the confirm view model and writes it into the
 * screen's views. A card number is shown when present, otherwise the interbank number. API errors
 * become an alert dialog, and one null is emitted at the end even on failure.
 */
package app.loan.confirm

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveDataScope
import app.model.ApiException
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.step4_confirm.LoanConfirmActivity
import app.loans.ui.AlertDialogBuilder
import java.util.regex.Pattern

/**
 * Fills the bank fields on the confirm screen. It needs a logged-in user, whose stored id is sent.
 */
suspend fun LiveDataScope<Void?>.loadAccount(
    activity: LoanConfirmActivity,
    context: Context
) {
    // Only ApiException is caught; any other exception propagates, though the finally block still
    // emits first.
    try {
        val vm = activity.viewModel

        val account = vm.bankRepository.getAccount(
            App.SessionStore.getUser().idUser
        )

        // A null account leaves every view untouched.
        if (account != null) {

            activity.findViewById<TextView>(R.id.txtBankName).text =
                account.bankName

            // An empty card number is treated like null and falls through to the interbank branch.
            if (!account.cardNumber.isNullOrEmpty()) {

                activity.findViewById<TextView>(R.id.lblAccount).text =
                    activity.getString(R.string.lblCardNumber)

                // Show the card number in groups of four digits
                activity.findViewById<TextView>(R.id.txtAccount).text =
                    account.cardNumber?.let {
                        // Each run of four digits gets a trailing space, so "1234567812345678"
                        // becomes "1234 5678 1234 5678 "; a leftover group shorter than four stays
                        // unspaced.
                        Pattern.compile("(\\d{4})")
                            .matcher(it)
                            .replaceAll("$1 ")
                    }

                // Only the card branch disables this button and hides its icon; the else branch
                // leaves both as they already are.
                activity.findViewById<LinearLayout>(R.id.btnClabeInfo).isClickable =
                    false

                activity.findViewById<ImageView>(R.id.imgClabeInfo).visibility =
                    View.GONE

            } else {

                activity.findViewById<TextView>(R.id.lblAccount).text =
                    activity.getString(R.string.lblAccountNumber)

                activity.findViewById<TextView>(R.id.txtAccount).text =
                    account.interbankNumber
            }
        }

    } catch (ex: ApiException) {
        // Fields set before the failure stay on screen.
        AlertDialogBuilder(context, 0).show(ex.message)
    } finally {
        // Notify observers that loading has finished
        emit(null)
    }
}
