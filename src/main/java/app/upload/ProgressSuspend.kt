/*
 * Saves the signed-in user's identification through the view model's c, then opens MainActivity
 * with CLEAR_TOP. An ApiException shows an error dialog instead, and the screen stays.
 */
package app.upload

import android.app.Dialog
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveDataScope
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.views.main.MainActivity
import co.renmetix.prestanomina.views.user.sign.SignActivity

/**
 * Last step of the ID upload: sends the stored routes for validation, then goes back home.
 */
suspend fun LiveDataScope<Void?>.progressSuspend(activity: SignActivity, context: Context, dialog: Dialog?) {
    try {
        activity.viewModel.c.save(App.SessionStore.getUser().idUser)
        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    } catch (e: ApiException) {
        AlertDialogBuilder(context, 0).showError(e.message)
    } finally {
        // These run in finally, so the observer gets its value and the dialog closes on either
        // path.
        emit(null)
        dialog?.dismiss()
    }
}
