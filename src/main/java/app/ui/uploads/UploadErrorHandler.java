/*
 * Failure listener for storage tasks started from the account screen, where kind selects the
 * reaction. Kind 0 shows the image load error and logs a GET, and kind 1 shows the photo upload
 * error and logs a POST. Any other value, such as the 2 used for file deletion, only logs a
 * DELETE. Logging runs firebaseLogErrorSuspend with the route and exception inside a liveData
 * block observed by the activity. That block runs while the activity is active and stays alive
 * 5000 ms after the activity stops observing.
 */
package app.ui.uploads;

import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.account.add.AccountAddActivity;

import app.model.HttpMethod;
import app.loans.ui.AlertDialogBuilder;
import app.loans.ui.FirebaseLogErrorSuspendKt;
import androidx.lifecycle.CoroutineLiveDataKt;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.StorageException;
import kotlin.coroutines.EmptyCoroutineContext;
import app.loans.ui.VoidConsumer;

public final class UploadErrorHandler implements OnFailureListener {

    public final AccountAddActivity activity;
    public final String route;
    public final int kind;

    public UploadErrorHandler(AccountAddActivity activity, String route, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.route = route;
    }

    @Override
    public void onFailure(Exception exception) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                AccountAddActivity activity = this.activity;
                String route = this.route;
                AlertDialogBuilder alertErrorDialog =
                        new AlertDialogBuilder(activity, 0);
                String errorText = activity.getString(R.string.lblErrorLoadingImage);
                alertErrorDialog.showError(errorText);
                HttpMethod httpMethod = HttpMethod.GET;
                // The failure must be a StorageException; any other exception type makes this cast
                // throw ClassCastException before anything is logged, though the error dialog has
                // already been shown.
                StorageException e = (StorageException) exception;
                CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L, (scope, continuation) -> FirebaseLogErrorSuspendKt.firebaseLogErrorSuspend(scope, route, "GET", e, continuation))
                        .observe(activity, VoidConsumer.INSTANCE);
                break;
            case 1:
                AccountAddActivity activity2 = this.activity;
                String route2 = this.route;
                AccountAddActivity owner = activity2;
                AlertDialogBuilder alertErrorDialog1 =
                        new AlertDialogBuilder(owner, 0);
                // Same flow as kind 0, but with the upload error text and "POST" as the logged
                // method.
                String errorText1 = owner.getString(R.string.lblErrorToUploadPhoto);
                alertErrorDialog1.showError(errorText1);
                HttpMethod httpMethod2 = HttpMethod.POST;
                StorageException it = (StorageException) exception;
                CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L, (scope, continuation) -> FirebaseLogErrorSuspendKt.firebaseLogErrorSuspend(scope, route2, "POST", it, continuation))
                        .observe(owner, VoidConsumer.INSTANCE);

                break;

            default:
                AccountAddActivity owner2 = this.activity;
                String route3 = this.route;
                // No error dialog on this path, so a failed delete is only logged and the user
                // sees nothing from this listener.
                HttpMethod httpMethod3 = HttpMethod.DELETE;
                StorageException it2 = (StorageException) exception;

                CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L, (scope, continuation) -> FirebaseLogErrorSuspendKt.firebaseLogErrorSuspend(scope, route3, "DELETE", it2, continuation))
                        .observe(owner2, VoidConsumer.INSTANCE);

                break;
        }
    }
}
