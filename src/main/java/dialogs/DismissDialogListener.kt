package dialogs

import android.app.Dialog
import android.view.View

/**
 * Close icon of a confirmation dialog: dismisses it (the number tells the calling dialogs apart).
 */
class DismissDialogListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
