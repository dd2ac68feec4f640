package payroll.receipt;

import android.view.View;

import co.renmetix.prestanomina.views.payroll_receipt.update.UpdateJalleRioActivity;

/**
 * 点击事件监听外部化
 */
public final class PayrollSheetClickListener implements View.OnClickListener {
    public final int action;
    public final UpdateJalleRioActivity activity;
    public final com.google.android.material.bottomsheet.a_2 sheet;

    public PayrollSheetClickListener(final UpdateJalleRioActivity activity, final com.google.android.material.bottomsheet.a_2 sheet, final int action) {
        this.action = action;
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onClick(final View v) {
        // Action 0 picks the camera option. Any other value picks the reel option. The activity,
        // sheet and clicked view go to static handlers on UpdateJalleRioActivity.
        switch (this.action) {
            case 0:
                UpdateJalleRioActivity.onCameraOptionClicked(activity, sheet, v);
                break;

            default:
                UpdateJalleRioActivity.onReelOptionClicked(activity, sheet, v);
                break;
        }
    }
}
