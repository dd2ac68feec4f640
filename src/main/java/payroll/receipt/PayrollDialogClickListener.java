package payroll.receipt;

import android.app.ProgressDialog;
import android.view.View;

import app.address.coroutines.UploadFailureHandler;
import app.ui.uploads.DismissDialogListener;
import app.ui.uploads.UploadProgressListener;
import app.ui.uploads.UploadSuccessListener;

import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.payroll_receipt.update.UpdateJalleRioActivity;

import h.r_2;

import mb.c_2;
import mb.j_2;
import mb.z_2;

public final class PayrollDialogClickListener implements View.OnClickListener {
    public final int action;
    public final UpdateJalleRioActivity activity;
    public final androidx.appcompat.app.b_2 dialog;

    public PayrollDialogClickListener(final UpdateJalleRioActivity activity, final androidx.appcompat.app.b_2 dialog, final int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Action 0 uploads the cropped receipt image. Any other action sets saveState to -999 and
        // uploads nothing.
        switch (this.action) {
            case 0: {
                final UpdateJalleRioActivity activity = this.activity;
                final r_2 alert = this.dialog;
                final int requestCode = UpdateJalleRioActivity.DEFAULT_REQUEST_CODE;
                // saveState is decremented even when there is no cropped image to upload.
                activity.saveState--;
                // Without a cropped image no upload starts, and only the dialog is dismissed.
                if (activity.croppedImageUri != null) {
                    final ProgressDialog progress = new ProgressDialog(activity);
                    progress.setTitle(activity.getString(R.string.lblUploadingPhotoPoints));
                    // The progress dialog is not cancelable, so it stays up until
                    // DismissDialogListener closes it.
                    progress.setCancelable(false);
                    progress.show();
                    // The millisecond timestamp keeps each upload's file name distinct. No
                    // separator precedes it: base path "b", user 42 and time 1700000000000 give
                    // "b/users/42/receipt-file1700000000000.jpg".
                    final String route =
                            new StringBuilder(App.Companion.getStorageConfig().getBasePath())
                                    .append("/users/")
                                    .append(App.Companion.getUser().getId())
                                    .append("/receipt-file")
                                    .append(System.currentTimeMillis())
                                    .append(".jpg").toString();
                    final j_2 reference = c_2.b().d().d(route);
                    z_2 task = new z_2(reference, null, activity.croppedImageUri, null);
                    // Start the upload right away when the task can move into its queued state
                    if (task.G(2, false)) {
                        task.K();
                    }
                    // The success and failure handlers receive the route, so they can refer to the
                    // stored path.
                    task.v(new UploadSuccessListener(activity, route));
                    task.t(new UploadFailureHandler(activity, route));
                    task.u(new UploadProgressListener(progress, 5));
                    task.s(new DismissDialogListener(progress, 5));
                }
                alert.dismiss();
                break;
            }

            default: {
                final UpdateJalleRioActivity activity = this.activity;
                final r_2 alert = this.dialog;
                final int requestCode = UpdateJalleRioActivity.DEFAULT_REQUEST_CODE;
                activity.saveState = -999;
                alert.dismiss();
                break;
            }

        }
    }

}
