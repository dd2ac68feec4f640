/*
 * Closes the stored alert dialog on click, with the kind code choosing between a try-again handler
 * and an add-proof-of-residence handler.
 */
package app.address.coroutines;

import android.app.AlertDialog;
import android.view.View;

import androidx.annotation.Nullable;

import co.renmetix.prestanomina.views.address.add.AddressAddActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int kind;
    public final AlertDialog dialog;

    private void clickAddProofResidence(AlertDialog dialog) {
        int noRequestCode = AddressAddActivity.NO_REQUEST_CODE;
        dialog.dismiss();
    }

    private void clickTryAgain(AlertDialog dialog) {
        int noRequestCode = AddressAddActivity.NO_REQUEST_CODE;
        dialog.dismiss();
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 runs the try-again handler and any other value runs the proof-of-residence one;
        // both only dismiss the dialog, so every kind has the same visible effect.
        switch(kind) {
        case 0:
            clickTryAgain(dialog);
            break;
        default:
            clickAddProofResidence(dialog);
        }
    }

    public DismissDialogClickListener(@Nullable AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
