/*
 * Handles the two buttons of a receipt confirmation dialog. Type 0 uploads each of the activity's
 * first, second and third photo URIs that is not null. It then shows a progress dialog, starts the
 * budget key save in a liveData coroutine observed by the activity, and dismisses the dialog. Any
 * other type sets the save status to -999 and dismisses.
 */
package app.jallerio;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import co.renmetix.prestanomina.views.payroll_receipt.add.JalleRioActivity;

import androidx.lifecycle.CoroutineLiveDataKt;

import base.ProgressDialogBuilder;

import kotlin.coroutines.EmptyCoroutineContext;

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
                // Each URI is checked on its own, so a missing photo skips only its own upload.
                // Uploads start in order: first, second, third.
                Uri receiptUri1 = activity.getFirstPhotoUri();
                if (receiptUri1 != null) {
                    activity.uploadPhoto(receiptUri1);
                }
                Uri receiptUri2 = activity.getSecondPhotoUri();
                if (receiptUri2 != null) {
                    activity.uploadPhoto(receiptUri2);
                }
                Uri receiptUri3 = activity.getThirdPhotoUri();
                if (receiptUri3 != null) {
                    activity.uploadPhoto(receiptUri3);
                }
                // The progress dialog is shown before the task starts and handed to
                // the budget key save. A null result skips show.
                Dialog progressDialog = new ProgressDialogBuilder(activity).create(false, null);
                if (progressDialog != null) {
                    progressDialog.show();
                }
                // Observing with the activity starts the save block; liveData cancels it 5000 ms
                // after the activity stops observing. Emitted values are ignored.
                CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L,
                                (scope, continuation) -> new SaveBudgetKeyCall(activity, activity, progressDialog).invoke(scope, continuation))
                        .observe(activity, IgnoreResultConsumer.INSTANCE);
                // Dismissed after the save starts, so the save does not depend on this dialog
                // staying open.
                dialog.dismiss();
                break;
            default:
                // the save is cancelled
                activity.setSaveStatus(-999);
                // The cancel path only dismisses the dialog; no upload or save is started.
                dialog.dismiss();
                break;
        }
    }
}
