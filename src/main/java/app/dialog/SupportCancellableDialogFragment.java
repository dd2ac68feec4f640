package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;
import androidx.fragment.app.FragmentManager;

import fragments.SupportDialogFragment;

/**
 * Support-library counterpart of CancellableDialogFragment: shows the supplied dialog, or an
 * unshown fallback.
 */
public class SupportCancellableDialogFragment extends SupportDialogFragment {
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;
    public Dialog defaultDialog;

    @Override
    public void onCancel(@RecentlyNonNull DialogInterface dialog) {
        // The cancel listener is optional.
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog localDialog = this.dialog;
        if (localDialog == null) {
            // Without a supplied dialog nothing is shown; the fallback only satisfies the non-null
            // return.
            this.showsDialog = false;
            if (defaultDialog == null) {
                defaultDialog = new AlertDialog.Builder(getActivity()).create();
            }
            localDialog = this.defaultDialog;
        }
        return localDialog;
    }

    @Override
    public void show(@RecentlyNonNull FragmentManager paramFragmentManager, String paramString) {
        super.show(paramFragmentManager, paramString);
    }
}
