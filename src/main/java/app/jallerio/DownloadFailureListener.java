package app.jallerio;

import android.content.Context;

import app.loans.ui.AlertDialogBuilder;
import app.loans.ui.FirebaseLogErrorSuspend;
import app.loans.ui.VoidConsumer;
import app.payroll.receipt.GetJalleRioResponse;

import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.payroll_receipt.add.JalleRioActivity;

import tasks.OnFailureListener;

/**
 * Every type runs the same steps. It shows lblErrorLoadingImage, then logs a failed GET for
 * request's route through FirebaseLogErrorSuspend.
 */
public final class DownloadFailureListener implements OnFailureListener {
    public final int type;
    public final Context context;
    public final JalleRioActivity activity;
    public final GetJalleRioResponse request;

    public DownloadFailureListener(Context context, JalleRioActivity activity, GetJalleRioResponse request, int type) {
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
                    String route = request.getRoute();
                    // exc must be an mb.h_2. Any other exception throws ClassCastException here,
                    // after the alert is already shown.
                    mb.h_2 error = (mb.h_2) exc;
                    g.b_2.g(null, 0L, new FirebaseLogErrorSuspend(route, "GET", error, null), 3)
                            .d((z0.l_2) context, VoidConsumer.INSTANCE);
                    break;
                }
            case 1:
                {
                    AlertDialogBuilder alert = new AlertDialogBuilder(context, 0);
                    String message = activity.getString(R.string.lblErrorLoadingImage);
                    alert.showMessage(message);
                    String route = request.getRoute();
                    mb.h_2 error = (mb.h_2) exc;
                    g.b_2.g(null, 0L, new FirebaseLogErrorSuspend(route, "GET", error, null), 3)
                            .d((z0.l_2) context, VoidConsumer.INSTANCE);
                    break;
                }
            default:
                {
                    AlertDialogBuilder alert = new AlertDialogBuilder(context, 0);
                    String message = activity.getString(R.string.lblErrorLoadingImage);
                    alert.showMessage(message);
                    String route = request.getRoute();
                    mb.h_2 error = (mb.h_2) exc;
                    g.b_2.g(null, 0L, new FirebaseLogErrorSuspend(route, "GET", error, null), 3)
                            .d((z0.l_2) context, VoidConsumer.INSTANCE);
                    break;
                }
        }
    }
}
