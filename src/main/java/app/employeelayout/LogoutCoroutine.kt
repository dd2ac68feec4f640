/*
 * Logs the user out in a LiveData coroutine, first through the user repository of the activity's
 * view model and then in App.SessionStore. An ApiException is shown in an alert, and null is
 * emitted before the progress dialog is dismissed.
 */
package app.employeelayout

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.views.main.MainActivity
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException

fun logoutCall(
        activity: MainActivity,
        context: Context,
        currentDialog: Dialog?
    ): LiveData<Void?> = liveData {
            try {
                val viewModel = activity.viewModel

                // If this remote logout throws, the local session logout on the next line is
                // skipped.
                viewModel.userRepo.logout()
                App.SessionStore.logout()

            } catch (e: ApiException) {
                AlertDialogBuilder(context, 0).showMessage(e.message!!)
            } finally {
                emit(null)
                currentDialog?.dismiss()
            }
    }
