package app.ui.uploads;

import android.app.ProgressDialog;

import mb.z_2;

/**
 * Shows the upload progress of a task snapshot as a percentage.
 */
public final class UploadProgressListener implements mb.g_2 {

    public final ProgressDialog progressDialog;
    public final int kind;

    public UploadProgressListener(ProgressDialog progressDialog, int kind) {
        this.kind = kind;
        this.progressDialog = progressDialog;
    }

    /**
     * Every kind runs the same formula, so kind has no effect on the text. The "Progreso" text is
     * fixed and does not come from string resources.
     */
    @Override
    public void a(Object obj) {
        int kind = this.kind;
        switch (kind) {
            case 1:
                ProgressDialog progressDialog = this.progressDialog;
                z_2.b_2 p1 = (z_2.b_2) obj;

                double progress = p1.b;
                double size = p1.this$0.n;
                // For example, b = 512 and n = 2048 give 25%. The cast truncates, so 2047 of 2048
                // shows 99%. An n of 0 makes the double division NaN or Infinity, which the cast
                // turns into 0 or Integer.MAX_VALUE.
                progressDialog.setMessage("Progreso " + ((int) (progress * 100.0d / size)) + "%...");

                break;
            case 2:
                ProgressDialog progressDialog1 = this.progressDialog;
                z_2.b_2 p2 = (z_2.b_2) obj;
                double progress2 = p2.b;
                double size2 = p2.this$0.n;
                progressDialog1.setMessage("Progreso " + ((int) (progress2 * 100.0d / size2)) + "%...");
                break;
            case 3:
                ProgressDialog progressDialog2 = this.progressDialog;
                z_2.b_2 p3 = (z_2.b_2) obj;
                double progress3 = p3.b;
                double size3 = p3.this$0.n;
                progressDialog2.setMessage("Progreso " + ((int) (progress3 * 100.0d / size3)) + "%...");
                break;
            case 6:
                ProgressDialog progressDialog3 = this.progressDialog;
                z_2.b_2 p4 = (z_2.b_2) obj;
                double progress4 = p4.b;
                double size4 = p4.this$0.n;
                progressDialog3.setMessage("Progreso " + ((int) (progress4 * 100.0d / size4)) + "%...");
                break;
            default:
                ProgressDialog progressDialog4 = this.progressDialog;
                z_2.b_2 p5 = (z_2.b_2) obj;
                double progress5 = p5.b;
                double size5 = p5.this$0.n;
                progressDialog4.setMessage("Progreso " + ((int) (progress5 * 100.0d / size5)) + "%...");
                break;
            case 0:
                ProgressDialog progressDialog5 = this.progressDialog;
                z_2.b_2 snapshot = (z_2.b_2) obj;

                double progress6 = snapshot.b;
                double size6 = snapshot.this$0.n;
                progressDialog5.setMessage("Progreso " + ((int) (progress6 * 100.0d / size6)) + "%...");

                break;
            case 4:
                ProgressDialog progressDialog6 = this.progressDialog;
                z_2.b_2 snapshot7 = (z_2.b_2) obj;
                double progress7 = snapshot7.b;
                double size7 = snapshot7.this$0.n;
                progressDialog6.setMessage("Progreso " + ((int) (progress7 * 100.0d / size7)) + "%...");
                break;
            case 5:
                ProgressDialog progressDialog7 = this.progressDialog;
                z_2.b_2 snapshot8 = (z_2.b_2) obj;
                double progress8 = snapshot8.b;
                double size8 = snapshot8.this$0.n;
                progressDialog7.setMessage("Progreso " + ((int) (progress8 * 100.0d / size8)) + "%...");
                break;
            case 7:
                ProgressDialog progressDialog8 = this.progressDialog;
                z_2.b_2 snapshot9 = (z_2.b_2) obj;
                double progress9 = snapshot9.b;
                double size9 = snapshot9.this$0.n;
                progressDialog8.setMessage("Progreso " + ((int) (progress9 * 100.0d / size9)) + "%...");
                break;
        }
    }
}
