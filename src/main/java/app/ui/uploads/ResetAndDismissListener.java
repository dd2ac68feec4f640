/*
 * After a storage delete ends, successful or not, saves the account with an empty file value and
 * then closes the progress dialog. The dialog is skipped when null, because the caller passes
 * whatever its builder returned.
 */
package app.ui.uploads;

import android.app.Dialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import co.renmetix.prestanomina.views.account.add.AccountAddActivity;

public final class ResetAndDismissListener implements OnCompleteListener<Void> {

    public final AccountAddActivity activity;
    public final Dialog dialog;

    public ResetAndDismissListener(AccountAddActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(Task<Void> obj) {
        AccountAddActivity activity = this.activity;
        Dialog dialog = this.dialog;
        activity.saveAccount("");
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
