/*
 * Routes a click on one of the two options in the account screen's bottom sheet to the matching
 * handler on AccountAddActivity's companion. It passes on the activity, the sheet and the clicked
 * view.
 */
package app.ui.uploads;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import co.renmetix.prestanomina.views.account.add.AccountAddActivity;

public final class AccountActionClickListener implements View.OnClickListener {

    public final AccountAddActivity activity;
    public final BottomSheetDialog sheet;
    public final int kind;

    public AccountActionClickListener(
            AccountAddActivity activity,
            BottomSheetDialog sheet,
            int kind) {
        this.kind = kind;
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        // Only kind 0 picks the reel option; any other value, not just 1, picks the camera option.
        if (kind == 0) {
            AccountAddActivity.Companion.onReelOptionClicked(activity, sheet, v);
        } else {
            AccountAddActivity.Companion.onCameraOptionClicked(activity, sheet, v);
        }
    }
}
