/*
 * Reacts to a failed upload by choosing a message by kind: 0 for the front photo, 1 for the back
 * photo, 2 for the selfie and any other for the signature. It sets that message on an
 * AlertDialogBuilder, then logs the failure for the stored path through a lifecycle-bound
 * liveData. The branches differ only in the message resource.
 */
package app.upload;

import app.loans.ui.AlertDialogBuilder;
import app.loans.ui.FirebaseLogErrorSuspendKt;
import app.loans.ui.VoidConsumer;
import app.model.HttpMethod;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.user.sign.SignActivity;
import androidx.lifecycle.CoroutineLiveDataKt;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.StorageException;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Failure listener for the document uploads of {@link SignActivity}: shows the error message
 * that belongs to {@link #kind} and logs the failed request for {@link #route}.
 */
public final class UploadErrorCallback implements OnFailureListener {
    /**
     * Pairs with the UploadCallback kind that registered it: 1 for the back photo, 3 for the
     * signature.
     */
    public final int kind;
    /**
     * Storage path of the failed upload, passed to the logger as the route.
     */
    public final String route;
    public final SignActivity activity;

    public UploadErrorCallback(SignActivity activity, String route, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.route = route;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (kind) {
            case 0: {
                final SignActivity signActivity = activity;
                final String str = route;

                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(signActivity, 0);
                String string = signActivity.getString(R.string.lblErrorToUploadPhotoFront);
                alertDialogBuilder.setMessage(string);
                HttpMethod method = HttpMethod.POST;
                // The failure must be a StorageException; the cast runs inside the block, when the
                // activity observes the liveData. The block is cancelled after 5000 ms without
                // active observers.
                CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L, (scope, continuation) -> FirebaseLogErrorSuspendKt.firebaseLogErrorSuspend(scope, str, "POST", (StorageException) e, continuation)).observe(signActivity, VoidConsumer.INSTANCE);

                return;
            }
            case 1: {
                final SignActivity signActivity2 = activity;
                final String str2 = route;

                // Same steps as kind 0, with the back-photo message.
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(signActivity2, 0);
                String string2 = signActivity2.getString(R.string.lblErrorToUploadPhotoBack);
                alertDialogBuilder2.setMessage(string2);
                HttpMethod method2 = HttpMethod.POST;
                CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L, (scope, continuation) -> FirebaseLogErrorSuspendKt.firebaseLogErrorSuspend(scope, str2, "POST", (StorageException) e, continuation)).observe(signActivity2, VoidConsumer.INSTANCE);

                return;
            }
            case 2: {
                final SignActivity signActivity3 = activity;
                final String str3 = route;

                // Same steps, with the selfie message.
                AlertDialogBuilder alertDialogBuilder3 = new AlertDialogBuilder(signActivity3, 0);
                String string3 = signActivity3.getString(R.string.lblErrorToUploadSelfie);
                alertDialogBuilder3.setMessage(string3);
                HttpMethod method3 = HttpMethod.POST;
                CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L, (scope, continuation) -> FirebaseLogErrorSuspendKt.firebaseLogErrorSuspend(scope, str3, "POST", (StorageException) e, continuation)).observe(signActivity3, VoidConsumer.INSTANCE);
                return;
            }
            // Catches kind 3 and any kind outside 0 to 2, using the signature message.
            default: { //3
                final SignActivity signActivity4 = activity;
                final String str4 = route;

                AlertDialogBuilder alertDialogBuilder4 = new AlertDialogBuilder(signActivity4, 0);
                String string4 = signActivity4.getString(R.string.lblErrorToUploadSign);
                alertDialogBuilder4.setMessage(string4);
                HttpMethod method4 = HttpMethod.POST;
                // Logs with the literal method string "POST", as every branch does.
                CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L, (scope, continuation) -> FirebaseLogErrorSuspendKt.firebaseLogErrorSuspend(scope, str4, "POST", (StorageException) e, continuation)).observe(signActivity4, VoidConsumer.INSTANCE);
                return;
            }
        }
    }
}
