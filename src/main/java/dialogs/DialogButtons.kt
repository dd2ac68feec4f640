package dialogs

import android.app.Dialog
import android.view.View

/**
 * Cancel button of a confirmation dialog.
 */
object DialogButtons {

    /** Makes the cancel button dismiss the dialog (kind as in DismissDialogListener). */
    @JvmStatic
    fun setupDialogButtons(dialog: Dialog, kind: Int, cancelButton: View) {
        cancelButton.setOnClickListener(DismissDialogListener(dialog, kind))
    }
}
