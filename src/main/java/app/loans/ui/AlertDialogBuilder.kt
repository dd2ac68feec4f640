/*
 * Builds an AlertDialog with only an OK button and shows it at once. Every public method ends in
 * build, and most are aliases that pass the message, and the title if any, straight through. The
 * icon depends only on kind: 1 gives the info icon, any other value the alert icon. showSuccess
 * and showError colour the whole message, green by default and red for errors.
 */
package app.loans.ui

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import co.renmetix.prestanomina.R

/**
 * The app's message dialog with one OK button. Kind 0 is an alert, kind 1 an explanation that
 * comes with a title.
 */
class AlertDialogBuilder(private val context: Context, private val kind: Int) {

    fun show(message: String?): AlertDialog = showTitledMessage(null, message)

    fun showMessage(message: String?): AlertDialog = show(message)

    fun setMessage(message: String?): AlertDialog = show(message)

    fun displayErrorMessage(message: String?): AlertDialog = showError(message)

    /**
     * A null message becomes an empty string before it is wrapped in a SpannableString.
     */
    fun showError(message: String?): AlertDialog = showSuccess(message ?: "", android.R.color.holo_red_dark)

    fun showSuccess(message: String, @ColorRes color: Int = R.color.ocean_green): AlertDialog {
        val text = SpannableString(message)
        // The span runs from 0 to the text length, so every character takes the colour.
        text.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), 0, text.length, 0)
        return build(null, text).apply { show() }
    }

    fun showTitledMessage(title: String?, message: String?): AlertDialog = build(title, message).apply { show() }

    fun displayMessage(title: String?, message: String?): AlertDialog = showTitledMessage(title, message)

    fun showInfo(title: String?, message: String?): AlertDialog = showTitledMessage(title, message)

    fun showInfoDialog(title: String?, message: String?): AlertDialog = showTitledMessage(title, message)

    /**
     * A positive button with a null listener just closes the dialog when tapped.
     */
    private fun build(title: String?, message: CharSequence?): AlertDialog =
        AlertDialog.Builder(context)
            .setIcon(if (kind == 1) android.R.drawable.ic_dialog_info else android.R.drawable.ic_dialog_alert)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
