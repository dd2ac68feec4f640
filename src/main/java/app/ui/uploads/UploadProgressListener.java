/*
 * Turns each progress snapshot of a Firebase Storage upload into the text "Progreso N%..." on the
 * ProgressDialog it was built with. The kind only picks a switch branch, and every branch, default
 * included, computes the same message, so any kind gives the same output. UploadClickListener
 * passes 0, 1, 3 and 6, matching the kind of the DismissDialogListener that closes the same dialog
 * when the upload ends.
 */
package app.ui.uploads;

import android.app.ProgressDialog;

import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

/**
 * Shows the upload progress of a task snapshot as a percentage.
 */
public final class UploadProgressListener implements OnProgressListener<UploadTask.TaskSnapshot> {

    /**
     * Shared with the DismissDialogListener of the same upload; this class only changes the
     * dialog's message and never shows or closes it.
     */
    public final ProgressDialog progressDialog;
    public final int kind;

    public UploadProgressListener(ProgressDialog progressDialog, int kind) {
        this.kind = kind;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onProgress(UploadTask.TaskSnapshot obj) {
        int kind = this.kind;
        switch (kind) {
            case 1:
                ProgressDialog progressDialog = this.progressDialog;
                UploadTask.TaskSnapshot p1 = obj;

                // Widening both long counts to double means a zero total does not throw
                // ArithmeticException, as long division would; the cast below handles the result.
                double progress = p1.getBytesTransferred();
                double size = p1.getTotalByteCount();
                // For example, 512 of 2048 bytes give 25%. The cast truncates, so 2047 of 2048
                // shows 99%. A total of 0 makes the double division NaN or Infinity, which the cast
                // turns into 0 or Integer.MAX_VALUE.
                progressDialog.setMessage("Progreso " + ((int) (progress * 100.0d / size)) + "%...");

                break;
            case 2:
                ProgressDialog progressDialog1 = this.progressDialog;
                UploadTask.TaskSnapshot p2 = obj;
                double progress2 = p2.getBytesTransferred();
                double size2 = p2.getTotalByteCount();
                // Same formula as kind 1: for example, 1 of 3 bytes gives 33.33, shown as 33%.
                progressDialog1.setMessage("Progreso " + ((int) (progress2 * 100.0d / size2)) + "%...");
                break;
            case 3:
                ProgressDialog progressDialog2 = this.progressDialog;
                UploadTask.TaskSnapshot p3 = obj;
                double progress3 = p3.getBytesTransferred();
                double size3 = p3.getTotalByteCount();
                // Same computation again; kind 3 comes from the address file screen's upload.
                progressDialog2.setMessage("Progreso " + ((int) (progress3 * 100.0d / size3)) + "%...");
                break;
            case 6:
                ProgressDialog progressDialog3 = this.progressDialog;
                UploadTask.TaskSnapshot p4 = obj;
                double progress4 = p4.getBytesTransferred();
                double size4 = p4.getTotalByteCount();
                // Kind 6 is the ID front upload; halfway, 1024 of 2048 bytes reads "Progreso
                // 50%...".
                progressDialog3.setMessage("Progreso " + ((int) (progress4 * 100.0d / size4)) + "%...");
                break;
            default:
                // Reached by values outside 0 to 7, such as negative ones. Its place in the middle
                // does not change matching, since a Java switch picks a case label regardless of
                // order.
                ProgressDialog progressDialog4 = this.progressDialog;
                UploadTask.TaskSnapshot p5 = obj;
                double progress5 = p5.getBytesTransferred();
                double size5 = p5.getTotalByteCount();
                progressDialog4.setMessage("Progreso " + ((int) (progress5 * 100.0d / size5)) + "%...");
                break;
            case 0:
                ProgressDialog progressDialog5 = this.progressDialog;
                UploadTask.TaskSnapshot snapshot = obj;

                double progress6 = snapshot.getBytesTransferred();
                double size6 = snapshot.getTotalByteCount();
                // Kind 0 is the balance file upload; at the start, 0 of 4096 bytes reads "Progreso
                // 0%...".
                progressDialog5.setMessage("Progreso " + ((int) (progress6 * 100.0d / size6)) + "%...");

                break;
            case 4:
                ProgressDialog progressDialog6 = this.progressDialog;
                UploadTask.TaskSnapshot snapshot7 = obj;
                double progress7 = snapshot7.getBytesTransferred();
                double size7 = snapshot7.getTotalByteCount();
                // Kinds 4, 5 and 7 are not passed by UploadClickListener, but they produce the
                // same message as the others.
                progressDialog6.setMessage("Progreso " + ((int) (progress7 * 100.0d / size7)) + "%...");
                break;
            case 5:
                ProgressDialog progressDialog7 = this.progressDialog;
                UploadTask.TaskSnapshot snapshot8 = obj;
                double progress8 = snapshot8.getBytesTransferred();
                double size8 = snapshot8.getTotalByteCount();
                progressDialog7.setMessage("Progreso " + ((int) (progress8 * 100.0d / size8)) + "%...");
                break;
            case 7:
                ProgressDialog progressDialog8 = this.progressDialog;
                UploadTask.TaskSnapshot snapshot9 = obj;
                double progress9 = snapshot9.getBytesTransferred();
                double size9 = snapshot9.getTotalByteCount();
                progressDialog8.setMessage("Progreso " + ((int) (progress9 * 100.0d / size9)) + "%...");
                break;
        }
    }
}
