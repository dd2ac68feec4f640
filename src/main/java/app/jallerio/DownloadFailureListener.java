/*
 * Handles a failed receipt file download by showing an error alert and logging the failure. Each
 * type value, including 0, 1 and any other, runs the same steps. It builds an AlertDialogBuilder
 * with the context, shows the lblErrorLoadingImage text, and casts the exception to
 * StorageException. It then starts a liveData coroutine that calls firebaseLogErrorSuspend with
 * the request's receipt file path, "GET" and that exception. Observing that liveData with the
 * context as LifecycleOwner is what starts the logging, so the context must be a LifecycleOwner.
 */
package app.jallerio;

import android.content.Context;

import app.loans.ui.AlertDialogBuilder;
import app.loans.ui.FirebaseLogErrorSuspendKt;
import app.loans.ui.VoidConsumer;
import app.payroll.receipt.GetJalleRio;

import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.payroll_receipt.add.JalleRioActivity;

import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.LifecycleOwner;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.StorageException;
import kotlin.coroutines.EmptyCoroutineContext;

public final class DownloadFailureListener implements OnFailureListener {
    /**
     * Selects a branch in onFailure. The three branches do the same work, so the value does not
     * change the outcome.
     */
    public final int type;
    public final Context context;
    public final JalleRioActivity activity;
    public final GetJalleRio request;

    public DownloadFailureListener(Context context, JalleRioActivity activity, GetJalleRio request, int type) {
        this.type = type;
        this.context = context;
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (type) {
            case 0:
                {
                    AlertDialogBuilder alert = new AlertDialogBuilder(context, 0);
                    String message = activity.getString(R.string.lblErrorLoadingImage);
                    alert.showMessage(message);
                    // Read from the request when the failure arrives, not when the listener was
                    // built.
                    String route = request.getReceiptFile();
                    // exc must be a StorageException. Any other exception throws ClassCastException here,
                    // after the alert is already shown.
                    StorageException error = (StorageException) exc;
                    // liveData runs its block only while it has an active observer, and cancels it
                    // 5000 ms after the last observer goes inactive. The cast throws
                    // ClassCastException if the context is not a LifecycleOwner.
                    CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L, (scope, continuation) -> FirebaseLogErrorSuspendKt.firebaseLogErrorSuspend(scope, route, "GET", error, continuation))
                            .observe((LifecycleOwner) context, VoidConsumer.INSTANCE);
                    break;
                }
            case 1:
                {
                    AlertDialogBuilder alert = new AlertDialogBuilder(context, 0);
                    String message = activity.getString(R.string.lblErrorLoadingImage);
                    alert.showMessage(message);
                    String route = request.getReceiptFile();
                    // Same cast as in case 0; it also runs after the alert is shown.
                    StorageException error = (StorageException) exc;
                    CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L, (scope, continuation) -> FirebaseLogErrorSuspendKt.firebaseLogErrorSuspend(scope, route, "GET", error, continuation))
                            .observe((LifecycleOwner) context, VoidConsumer.INSTANCE);
                    break;
                }
            default:
                {
                    AlertDialogBuilder alert = new AlertDialogBuilder(context, 0);
                    String message = activity.getString(R.string.lblErrorLoadingImage);
                    alert.showMessage(message);
                    String route = request.getReceiptFile();
                    // Any type other than 0 or 1 ends here, with the same alert and logging.
                    StorageException error = (StorageException) exc;
                    CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L, (scope, continuation) -> FirebaseLogErrorSuspendKt.firebaseLogErrorSuspend(scope, route, "GET", error, continuation))
                            .observe((LifecycleOwner) context, VoidConsumer.INSTANCE);
                    break;
                }
        }
    }
}
