/*
 * Completion listener whose kind picks one of two roles. For kinds 0 to 8 the target is a
 * ProgressDialog that is closed when the watched task ends, whether it succeeded or failed.
 * UploadClickListener attaches it to storage uploads through a raw OnCompleteListener cast, which
 * works because these branches never read the task. Any other kind, set to 9 by the InitActivity
 * constructor, treats the task as a token request: it stores the token and then starts the
 * last-version check.
 */
package app.ui.uploads;

import android.app.ProgressDialog;

import app.device.DeviceRegistrar;
import app.startup.LastVersionCheckJob;
import app.startup.VoidCallback;

import co.renmetix.prestanomina.views.init.InitActivity;

import com.google.firebase.iid.InstanceIdResult;

import androidx.lifecycle.CoroutineLiveDataKt;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.coroutines.EmptyCoroutineContext;

public final class DismissDialogListener implements OnCompleteListener<InstanceIdResult> {

    /**
     * Holds a ProgressDialog for kinds 0 to 8 or an InitActivity for the default branch;
     * onComplete casts it back by kind, so kind and target must come from the same constructor.
     */
    public final Object target;
    public final int kind;

    /**
     * Callers pass the kind they give the UploadProgressListener of the same upload, for example 0
     * for the balance file, 1 and 3 for the address file, and 6 for the ID front.
     */
    public DismissDialogListener(ProgressDialog progressDialog, int kind) {
        this.kind = kind;
        this.target = progressDialog;
    }

    public DismissDialogListener(InitActivity activity) {
        this.kind = 9;
        this.target = activity;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> updateTokenTask) {
        int kind = this.kind;
        switch (kind) {
            case 1:
                ProgressDialog progressDialog = (ProgressDialog) this.target;
                // Checking isShowing first leaves alone a dialog that was already closed
                // elsewhere.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                break;
            case 2:
                ProgressDialog progressDialog2 = (ProgressDialog) this.target;
                if (progressDialog2.isShowing())
                    progressDialog2.dismiss();
                break;
            case 3:
                ProgressDialog progressDialog3 = (ProgressDialog) this.target;
                if (progressDialog3.isShowing())
                    progressDialog3.dismiss();
                break;
            case 4:
                ProgressDialog progressDialog4 = (ProgressDialog) this.target;
                if (progressDialog4.isShowing())
                    progressDialog4.dismiss();
                break;
            case 5:
                ProgressDialog progressDialog5 = (ProgressDialog) this.target;
                if (progressDialog5.isShowing())
                    progressDialog5.dismiss();
                break;
            case 6:
                ProgressDialog progressDialog6 = (ProgressDialog) this.target;
                if (progressDialog6.isShowing())
                    progressDialog6.dismiss();
                break;
            case 7:
                ProgressDialog progressDialog7 = (ProgressDialog) this.target;
                if (progressDialog7.isShowing())
                    progressDialog7.dismiss();
                break;
            case 8:
                ProgressDialog progressDialog8 = (ProgressDialog) this.target;
                if (progressDialog8.isShowing())
                    progressDialog8.dismiss();
                break;
            case 0:
                ProgressDialog progressDialog1 = (ProgressDialog) this.target;
                if (progressDialog1.isShowing())
                    progressDialog1.dismiss();
                break;
            default:
                InitActivity activity = (InitActivity) this.target;
                // Store the token only when the task succeeded; an empty value stands for none
                if (updateTokenTask.isSuccessful()) {
                    DeviceRegistrar deviceRegistrar = activity.getViewModel().getPreferences();
                    InstanceIdResult result = updateTokenTask.getResult();
                    String newToken = result != null ? result.getToken() : null;
                    if (newToken == null) {
                        newToken = "";
                    }
                    deviceRegistrar.setToken(newToken);
                }
                // Runs whether or not the token task succeeded, so a failed token request still
                // leads to the version check. The 5000 ms timeout keeps the job running that long
                // after the activity stops observing, then cancels it.
                CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, 5000L, new LastVersionCheckJob(activity))
                        .observe(activity, VoidCallback.INSTANCE);
        }
    }
}
