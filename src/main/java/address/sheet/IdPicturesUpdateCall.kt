/*
 * Stores an address-file key on the activity's repository, uploads it, and on success opens
 * MelbeRiaActivity. An ApiException shows an alert instead of navigating. Whatever the outcome,
 * the finally block emits null to the LiveData scope and dismisses the progress dialog, so
 * observers and the spinner are always released.
 */
package address.sheet

import android.app.Dialog
import android.content.Intent
import androidx.lifecycle.LiveDataScope
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.views.investor.MelbeRiaActivity
import co.renmetix.prestanomina.views.investor.address_file.AddressFileActivity

class IdPicturesUpdateCall(
    private val scope: LiveDataScope<Void?>,
    private val activity: AddressFileActivity,
    private val idKey: String,
    private val progressDialog: Dialog?
) {
    suspend fun run() {
        try {
            // Assigned before the upload, because uploadAddressFile takes no arguments.
            activity.viewModel.repository.addressFile = idKey
            activity.viewModel.repository.uploadAddressFile()
            val intent = Intent(activity, MelbeRiaActivity::class.java).apply {
                // If a MelbeRiaActivity instance is already in the task, CLEAR_TOP closes the
                // activities above it rather than stacking another copy.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.startActivity(intent)
        } catch (e: ApiException) {
            AlertDialogBuilder(activity, 0).show(e.message)
        } finally {
            // Always notify observers, then close the progress dialog
            scope.emit(null)
            progressDialog?.dismiss()
        }
    }
}
