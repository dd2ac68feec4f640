package address.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import co.renmetix.prestanomina.views.investor.address_file.AddressFileActivity;

/**
 * 点击事件监听外部化
 */
public final class AddressSheetClickListener implements View.OnClickListener {
    public final int action;
    public final AddressFileActivity activity;
    public final BottomSheetDialog sheet;

    public AddressSheetClickListener(final AddressFileActivity activity, final BottomSheetDialog sheet, final int action) {
        this.action = action;
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onClick(final View v) {
        // Action 0 picks the reel option. Any other value, not only 1, picks the camera option.
        // Both handlers receive the activity, the sheet and the clicked view.
        switch (this.action) {
            case 0:
                AddressFileActivity.onReelOptionClicked(activity, sheet, v);
                break;

            default:
                AddressFileActivity.onCameraOptionClicked(activity, sheet, v);
                break;
        }
    }
}
