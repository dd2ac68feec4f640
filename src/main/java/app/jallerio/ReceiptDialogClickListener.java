package app.jallerio;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import co.renmetix.prestanomina.views.payroll_receipt.add.JalleRioActivity;

import dialogs.ProgressDialogBuilder;

/**
 * One class serves two dialog buttons. Type 0 uploads the picked receipts; any other value resets
 * the selection and closes.
 */
public final class ReceiptDialogClickListener implements View.OnClickListener {
    public final int type;
    public final JalleRioActivity activity;
    public final AlertDialog dialog;

    public ReceiptDialogClickListener(JalleRioActivity activity, AlertDialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // Only slots with a picked file are queued, in order 1, 2, 3. Empty slots are
                // skipped.
                Uri receiptUri1 = activity.receiptUri1;
                if (receiptUri1 != null) {
                    activity.addReceiptFile(receiptUri1);
                }
                Uri receiptUri2 = activity.receiptUri2;
                if (receiptUri2 != null) {
                    activity.addReceiptFile(receiptUri2);
                }
                Uri receiptUri3 = activity.receiptUri3;
                if (receiptUri3 != null) {
                    activity.addReceiptFile(receiptUri3);
                }
                // The progress dialog is shown before the task starts and handed to
                // UploadReceiptsTask. A null result skips show.
                Dialog progressDialog = new ProgressDialogBuilder(activity).create(false, null);
                if (progressDialog != null) {
                    progressDialog.show();
                }
                g.b_2.g(null, 0L, new UploadReceiptsTask(activity, activity, progressDialog, null), 3)
                        .d(activity, ReceiptUploadObserver.INSTANCE);
                // The dialog closes only after the upload has been started.
                dialog.dismiss();
                break;
            default:
                // no receipt slot is being picked any more
                activity.selectedReceiptIndex = -999;
                dialog.dismiss();
                break;
        }
    }
}
