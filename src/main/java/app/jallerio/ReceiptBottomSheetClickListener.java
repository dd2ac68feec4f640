/*
 * Routes a tap in the receipt source bottom sheet to static handlers on JalleRioActivity. Type 0
 * calls onReelOptionClick; any other value calls onCameraOptionClick. Both receive the activity,
 * the sheet and the tapped view.
 */
package app.jallerio;

import android.view.View;

import co.renmetix.prestanomina.views.payroll_receipt.add.JalleRioActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ReceiptBottomSheetClickListener implements View.OnClickListener {
    public final int type;
    public final JalleRioActivity activity;
    public final BottomSheetDialog bottomSheet;

    public ReceiptBottomSheetClickListener(JalleRioActivity activity, BottomSheetDialog bottomSheet, int type) {
        this.type = type;
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                JalleRioActivity.onReelOptionClick(activity, bottomSheet, view);
                break;
            // Any non-zero type, not only 1, goes to the camera option.
            default:
                JalleRioActivity.onCameraOptionClick(activity, bottomSheet, view);
                break;
        }
    }
}
