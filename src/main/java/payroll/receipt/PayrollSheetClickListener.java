package payroll.receipt;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import co.renmetix.prestanomina.views.payroll_receipt.update.UpdateJalleRioActivity;

/**
 * 点击事件监听外部化
 */
public final class PayrollSheetClickListener implements View.OnClickListener {
    public final int action;
    public final UpdateJalleRioActivity activity;
    public final BottomSheetDialog sheet;

    public PayrollSheetClickListener(final UpdateJalleRioActivity activity, final BottomSheetDialog sheet, final int action) {
        this.action = action;
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onClick(final View v) {
        // Action 0 picks the reel option. Any other value picks the camera option. The activity,
        // sheet and clicked view go to the companion handlers of UpdateJalleRioActivity.
        switch (this.action) {
            case 0:
                UpdateJalleRioActivity.Companion.onReelOptionClicked(activity, sheet, v);
                break;

            default:
                UpdateJalleRioActivity.Companion.onCameraOptionClicked(activity, sheet, v);
                break;
        }
    }
}
