/*
 * Builds a permission-request alert whose OK and Cancel buttons each get a
 * PermissionDialogListener bound to this fragment, told apart by the codes 0 and 1.
 */
package app.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import co.renmetix.prestanomina.R

class PermissionDialogFragment : DialogFragment() {

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // requireActivity throws if the fragment is not attached to an activity.
    return AlertDialog.Builder(requireActivity())
      .setMessage(getString(R.string.lblPermissionRequest))
      .setPositiveButton(android.R.string.ok, PermissionDialogListener(this, 0))
      .setNegativeButton(android.R.string.cancel, PermissionDialogListener(this, 1))
      .create()
  }

  companion object {

    const val NO_REQUEST = 0

  }

}
