/*
 * Logs out through the company repository and then clears the app session. An API error shows an
 * alert and skips the session clear. The finally block always emits null and dismisses the dialog.
 */
package melberia

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.LiveDataScope
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.views.investor.MelbeRiaActivity
import app.model.ApiException
import app.loans.ui.AlertDialogBuilder

suspend fun MelbeRiaActivity.logout(scope: LiveDataScope<Void?>, context: Context, dialog: Dialog?) {
  try {
    viewModel.companyRepository.logout()
    App.SessionStore.logout()
  } catch (e: ApiException) {
    AlertDialogBuilder(context, 0).showMessage(e.message)
  } finally {
    scope.emit(null)
    dialog?.dismiss()
  }
}
