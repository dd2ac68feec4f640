/*
 * Handles the two buttons of an AlertDialog shown by UpdateJalleRioActivity, chosen by action.
 * Action 0 lowers the activity's save state by one and, when a cropped image exists, uploads it to
 * Firebase Storage under a per-user, time-stamped path while a ProgressDialog is shown; the
 * attached listeners handle the upload's outcome. Any other action sets the save state to -999.
 * Both paths dismiss the dialog at once without waiting for the upload.
 */
package payroll.receipt;

import android.app.ProgressDialog;
import android.view.View;

import app.address.coroutines.UploadFailureHandler;
import app.ui.uploads.DismissDialogListener;
import app.ui.uploads.DownloadSuccessListener;
import app.ui.uploads.UploadProgressListener;

import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.payroll_receipt.update.UpdateJalleRioActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

public final class PayrollDialogClickListener implements View.OnClickListener {
    public final int action;
    public final UpdateJalleRioActivity activity;
    public final AlertDialog dialog;

    public PayrollDialogClickListener(final UpdateJalleRioActivity activity, final AlertDialog dialog, final int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        switch (this.action) {
            case 0: {
                final UpdateJalleRioActivity activity = this.activity;
                final AppCompatDialog alert = this.dialog;
                final int requestCode = UpdateJalleRioActivity.DEFAULT_REQUEST_CODE;
                // The decrement happens even when no image is set, so every action-0 click lowers
                // the save state.
                activity.setSaveState(activity.getSaveState() - 1);
                if (activity.getCroppedImageUri() != null) {
                    final ProgressDialog progress = new ProgressDialog(activity);
                    progress.setTitle(activity.getString(R.string.lblUploadingPhotoPoints));
                    // Not cancelable, so the back key cannot close it while the upload runs.
                    progress.setCancelable(false);
                    progress.show();
                    // Example: storage dir "files", user id 42 and a time of 12345 ms give
                    // "files/users/42/receipt-file12345.jpg"; the timestamp follows "receipt-file"
                    // with no separator.
                    final String route =
                            new StringBuilder(App.SessionStore.INSTANCE.getStorageConfig().getStorageDir())
                                    .append("/users/")
                                    .append(App.SessionStore.INSTANCE.getUser().getIdUser())
                                    .append("/receipt-file")
                                    .append(System.currentTimeMillis())
                                    .append(".jpg").toString();
                    final StorageReference reference = FirebaseStorage.getInstance().getReference().child(route);
                    UploadTask task = reference.putFile(activity.getCroppedImageUri());
                    // The success and failure listeners receive the same route string the upload
                    // was written to.
                    task.addOnSuccessListener(new DownloadSuccessListener(activity, route));
                    task.addOnFailureListener(new UploadFailureHandler(activity, route));
                    task.addOnProgressListener(new UploadProgressListener(progress, 5));
                    task.addOnCompleteListener((OnCompleteListener) new DismissDialogListener(progress, 5));
                }
                // Runs right after the upload starts, not when it ends.
                alert.dismiss();
                break;
            }

            default: {
                final UpdateJalleRioActivity activity = this.activity;
                final AppCompatDialog alert = this.dialog;
                final int requestCode = UpdateJalleRioActivity.DEFAULT_REQUEST_CODE;
                // Any action other than 0 takes this path, not only 1.
                activity.setSaveState(-999);
                alert.dismiss();
                break;
            }

        }
    }

}
