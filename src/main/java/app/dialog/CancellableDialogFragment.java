/*
 * Shows the dialog placed in the dialog field and passes cancellation to cancelListener. Both
 * fields are read only when the framework calls onCreateDialog and onCancel, so they must be set
 * before the fragment is shown.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * DialogFragment for cancelable {@link Dialog}s
 */
public class CancellableDialogFragment extends DialogFragment {
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;
    public Dialog defaultDialog;

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // With no listener set, cancellation is ignored.
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle localBundle) {
        Dialog localDialog = this.dialog;
        // With no dialog supplied, setShowsDialog(false) keeps the fragment from showing the
        // returned blank dialog, which is created once and reused on later calls.
        if (localDialog == null) {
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
