/*
 * Handles taps on the update screen, with each listener fixed to one action code at construction.
 * Codes 0 and 1 start a VIEW intent on a store web address, and any other code opens the contact
 * screen. The activity field supplies the context for all three cases.
 */
package app.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import co.renmetix.prestanomina.views.contact.ContactActivity;
import co.renmetix.prestanomina.views.update_app.UpdateAppActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateClickListener implements View.OnClickListener {
	public final int action;
	public final UpdateAppActivity activity;

	/**
	 * Takes the activity first and the action code second.
	 */
	public UpdateClickListener(UpdateAppActivity updateAppActivity, int i) {
		this.action = i;
		this.activity = updateAppActivity;
	}

	@Override
	public final void onClick(View view) {
		int i = this.action;
		Activity updateAppActivity = this.activity;
		// 0 opens the Play Store listing, 1 the AppGallery listing, any other the contact screen
		switch (i) {
			case 0:
				int defaultIndex = UpdateAppActivity.DEFAULT_INDEX;
				Intrinsics.checkNotNullParameter(updateAppActivity, "this$0");
				// The implicit VIEW intent lets the system pick a handler for the address;
				// startActivity throws ActivityNotFoundException if nothing can open it.
				updateAppActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=YOUR_PLAY_APP_ID")));
				return;
			case 1:
				int defaultIndex2 = UpdateAppActivity.DEFAULT_INDEX;
				Intrinsics.checkNotNullParameter(updateAppActivity, "this$0");
				updateAppActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://appgallery.cloud.huawei.com/marketshare/app/YOUR_APPGALLERY_APP_ID")));
				return;
			default:
				int defaultIndex3 = UpdateAppActivity.DEFAULT_INDEX;
				Intrinsics.checkNotNullParameter(updateAppActivity, "this$0");
				// An explicit intent names the contact activity directly, so the system does not
				// need to resolve a handler.
				updateAppActivity.startActivity(new Intent(updateAppActivity, ContactActivity.class));
				return;
		}
	}
}
