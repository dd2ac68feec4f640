/*
 * Same behavior as CancellableDialogFragment but built on the AndroidX DialogFragment. It shows
 * the dialog placed in the dialog field and forwards cancellation to cancelListener; both fields
 * are read only when the framework calls back.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class SupportCancellableDialogFragment extends DialogFragment {
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;
    public Dialog defaultDialog;

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog localDialog = this.dialog;
        if (localDialog == null) {
            // With no dialog supplied, the fragment stops showing a dialog and returns a blank
            // AlertDialog that is built once and reused.
            setShowsDialog(false);
            if (defaultDialog == null) {
                defaultDialog = new AlertDialog.Builder(getActivity()).create();
            }
            localDialog = this.defaultDialog;
        }
        return localDialog;
    }

    @Override
    public void show(@NonNull FragmentManager paramFragmentManager, String paramString) {
        super.show(paramFragmentManager, paramString);
    }
}
