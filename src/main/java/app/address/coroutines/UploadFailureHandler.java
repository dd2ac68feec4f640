/*
 * Handles a failed Firebase Storage upload for one of five activity types by showing an error
 * dialog and then logging the failure. Each constructor stores the activity as a plain Object,
 * together with a fixed type code and the route, and onFailure uses that code to cast the activity
 * back and call the matching private overload. Every overload shows the upload-error message
 * through AlertDialogBuilder. It then starts a lifecycle-bound liveData block that passes the
 * route, the literal "POST" and the exception to firebaseLogErrorSuspend. The contract signature
 * overload is the only one that uses the video error text; the other four use the photo text.
 */
package app.address.coroutines;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnFailureListener;

import com.google.firebase.storage.StorageException;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.address.add.AddressAddActivity;
import co.renmetix.prestanomina.views.contract.signature.ContractSignatureActivity;
import co.renmetix.prestanomina.views.investor.address_file.AddressFileActivity;
import co.renmetix.prestanomina.views.payroll_receipt.add.JalleRioActivity;
import co.renmetix.prestanomina.views.payroll_receipt.update.UpdateJalleRioActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.CoroutineLiveDataKt;
import kotlin.coroutines.EmptyCoroutineContext;
import app.model.HttpMethod;
import app.loans.ui.AlertDialogBuilder;
import app.loans.ui.FirebaseLogErrorSuspendKt;
import app.loans.ui.VoidConsumer;

public final class UploadFailureHandler implements OnFailureListener {

    /**
     * Passed unchanged to the error logger and not read anywhere else in this class.
     */
    public final String route;
    /**
     * Typed as Object so that one field can hold any of the five activity classes; type records
     * which class it holds.
     */
    public final Object activity;
    // Selects which activity type the stored activity is.
    public final int type;


    @Override
    public final void onFailure(@Nullable final Exception it) {

        // Codes 0 to 3 come from the first four constructors. Any other code falls to the default
        // branch and is cast to UpdateJalleRioActivity.
        switch(type) {
            case 0:
                // Because type and activity are final and are set together by the same
                // constructor, each cast here matches the class the handler was built with.
                onFailure(((AddressAddActivity) activity), route, it);
                break;
            case 1:
                onFailure(((ContractSignatureActivity) activity), route, it);
                break;
            case 2:
                onFailure(((AddressFileActivity) activity), route, it);
                break;
            case 3:
                onFailure(((JalleRioActivity) activity), route, it);
                break;
            default:
                final UpdateJalleRioActivity activity1 = (UpdateJalleRioActivity) this.activity;
                onFailure(activity1, route, it);
        }
    }

    private void onFailure(@NonNull final UpdateJalleRioActivity activity, @NonNull final String route,
                            @Nullable final Exception it) {
        int DEFAULT_REQUEST_CODE = UpdateJalleRioActivity.DEFAULT_REQUEST_CODE;

        // The dialog is shown before any logging starts, so the user sees the error even if the
        // logging steps below throw.
        final AlertDialogBuilder alertBuilder = new AlertDialogBuilder(activity, 0);
        final String message = activity.getString(R.string.lblErrorToUploadPhoto);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.lblErrorToUploadPhoto)");
        alertBuilder.showError(message);
        final HttpMethod method = HttpMethod.POST;
        // Kotlin's check throws if the failure is null, so a null exception ends the handler after
        // the dialog is shown and before any logging starts.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // liveData starts the block only once it has an active observer, and observing with the
        // activity as lifecycle owner ties the logging to that activity's lifecycle. The 5000 ms
        // timeout lets a running block continue that long after the observer goes inactive before
        // it is cancelled. The exception must be a StorageException, because the block casts it
        // before logging.
        CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L, (scope, continuation) -> FirebaseLogErrorSuspendKt.firebaseLogErrorSuspend(scope, route, "POST", (StorageException) it, continuation)).observe(activity, VoidConsumer.INSTANCE);
    }

    private void onFailure(@NonNull final JalleRioActivity activity, @NonNull final String route,
                            @Nullable final Exception it) {
        int DEFAULT_VALUE = JalleRioActivity.DEFAULT_VALUE;
        final AlertDialogBuilder alertBuilder = new AlertDialogBuilder(activity, 0);
        final String message = activity.getString(R.string.lblErrorToUploadPhoto);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.lblErrorToUploadPhoto)");
        alertBuilder.showError(message);
        final HttpMethod method = HttpMethod.POST;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L, (scope, continuation) -> FirebaseLogErrorSuspendKt.firebaseLogErrorSuspend(scope, route, "POST", (StorageException) it, continuation)).observe(activity, VoidConsumer.INSTANCE);
    }

    private void onFailure(@NonNull final AddressFileActivity activity, @NonNull final String route,
                            @Nullable final Exception it) {
        int defaultState = AddressFileActivity.defaultState;
        final AlertDialogBuilder alertBuilder = new AlertDialogBuilder(activity, 0);
        final String message = activity.getString(R.string.lblErrorToUploadPhoto);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.lblErrorToUploadPhoto)");
        alertBuilder.showError(message);
        final HttpMethod method = HttpMethod.POST;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L, (scope, continuation) -> FirebaseLogErrorSuspendKt.firebaseLogErrorSuspend(scope, route, "POST", (StorageException) it, continuation)).observe(activity, VoidConsumer.INSTANCE);
    }

    private void onFailure(@NonNull final ContractSignatureActivity activity, @NonNull final String route,
                            @Nullable final Exception it) {
        int REQUEST_CODE = ContractSignatureActivity.defaultValue;

        final AlertDialogBuilder alertBuilder = new AlertDialogBuilder(activity, 0);
        // The steps are the same as in the other overloads, but this one uses the video upload
        // error text instead of the photo text.
        final String message = activity.getString(R.string.lblErrorToUploadVideo);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.lblErrorToUploadVideo)");
        alertBuilder.showError(message);
        final HttpMethod method = HttpMethod.POST;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L, (scope, continuation) -> FirebaseLogErrorSuspendKt.firebaseLogErrorSuspend(scope, route, "POST", (StorageException) it, continuation)).observe(activity, VoidConsumer.INSTANCE);
    }

    private void onFailure(@NonNull final AddressAddActivity activity, @NonNull final String route,
                            @Nullable final Exception it) {
        int NO_REQUEST_CODE = AddressAddActivity.NO_REQUEST_CODE;

        final AlertDialogBuilder alertBuilder = new AlertDialogBuilder(activity, 0);
        final String message = activity.getString(R.string.lblErrorToUploadPhoto);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.lblErrorToUploadPhoto)");
        alertBuilder.showError(message);
        final HttpMethod method = HttpMethod.POST;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L, (scope, continuation) -> FirebaseLogErrorSuspendKt.firebaseLogErrorSuspend(scope, route, "POST", (StorageException) it, continuation)).observe(activity, VoidConsumer.INSTANCE);
    }

    /**
     * Each overload fixes the type code for its class: 0 here, then 1 for contract signature, 2
     * for address file, 3 for JalleRio and 4 for update JalleRio. A null activity is accepted
     * here, but the dialog steps in onFailure use it, so it must be non-null by the time the
     * upload fails.
     */
    public UploadFailureHandler(@Nullable final AddressAddActivity activity, @Nullable final String route) {
        super();

        type=0;
        this.activity = activity;
        this.route = route;
    }

    public UploadFailureHandler(@Nullable final ContractSignatureActivity activity, @Nullable final String route) {
        super();

        type=1;
        this.activity = activity;
        this.route = route;
    }

    public UploadFailureHandler(@Nullable final AddressFileActivity activity, @Nullable final String route) {
        super();

        type=2;
        this.activity = activity;
        this.route = route;
    }

    public UploadFailureHandler(@Nullable final JalleRioActivity activity, @Nullable final String route) {
        super();

        type=3;
        this.activity = activity;
        this.route = route;
    }

    public UploadFailureHandler(@Nullable final UpdateJalleRioActivity activity, @Nullable final String route) {
        super();

        this.type=4;
        this.activity = activity;
        this.route = route;
    }
}
