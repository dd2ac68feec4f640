/*
 * Forwards a click on a bottom-sheet option to one of two static handlers on the address-add
 * screen's companion, passing the stored activity, the sheet and the clicked view through
 * unchanged.
 */
package app.address.coroutines;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import co.renmetix.prestanomina.views.address.add.AddressAddActivity;

public final class BottomSheetClickListener implements View.OnClickListener {
    public final BottomSheetDialog sheet;
    @Nullable
    public final AddressAddActivity activity;
    // Selects which sheet option this listener handles.
    public final int kind;

    @Override
    public final void onClick(@Nullable final View view) {
        switch(kind) {

            // Only kind 0 takes the reel option; every other value, negatives included, reaches
            // the camera option through the default branch.
            case 0:
                AddressAddActivity.Companion.onReelOptionClick(activity, sheet, view);
                break;
            default:
                AddressAddActivity.Companion.onCameraOptionClick(activity, sheet, view);
        }
    }

    public BottomSheetClickListener(@Nullable final AddressAddActivity activity, @Nullable final BottomSheetDialog sheet, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.sheet = sheet;
    }
}
