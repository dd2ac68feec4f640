/*
 * Puts a downloaded receipt image into one of three slots on the activity when the download URL
 * arrives. type picks the slot: 0 uses the first set of views, 1 the views ending in 2, and any
 * other value the views ending in 3. In each slot, Glide loads the URL string into the image view,
 * which is set to center-crop. The slot's placeholder icon and label are hidden, and its
 * FrameLayout is disabled. Views are looked up with findViewById on every call, so the activity's
 * current layout must contain them.
 */
package app.jallerio;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.payroll_receipt.add.JalleRioActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;

public final class DownloadSuccessListener implements OnSuccessListener<Object> {
    /**
     * 0 and 1 select the first two slots; every other value, such as 2 or -1, selects the third.
     */
    public final int type;
    public final Context context;
    public final JalleRioActivity activity;

    public DownloadSuccessListener(Context context, JalleRioActivity activity, int type) {
        this.type = type;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (type) {
            case 0:
                {
                    // The result must be a Uri, or the cast throws ClassCastException before any
                    // view changes.
                    String url = ((Uri) obj).toString();
                    // Glide.with(context) ties the load to that context's lifecycle. The image
                    // view is found again for the scale change instead of being kept in a
                    // variable.
                    Glide.with(context).load(url).into((ImageView) activity.findViewById(R.id.imgJalleRioFile));
                    ((ImageView) activity.findViewById(R.id.imgJalleRioFile))
                            .setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ((ImageView) activity.findViewById(R.id.imgIconJalleRio)).setVisibility(View.GONE);
                    ((TextView) activity.findViewById(R.id.lblJalleRioFile)).setVisibility(View.GONE);
                    ((FrameLayout) activity.findViewById(R.id.llyJalleRioFile)).setEnabled(false);
                    break;
                }
            case 1:
                {
                    String url = ((Uri) obj).toString();
                    // Second slot: the same steps on the views suffixed 2.
                    Glide.with(context).load(url).into((ImageView) activity.findViewById(R.id.imgJalleRioFile2));
                    ((ImageView) activity.findViewById(R.id.imgJalleRioFile2))
                            .setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ((ImageView) activity.findViewById(R.id.imgIconJalleRio2)).setVisibility(View.GONE);
                    ((TextView) activity.findViewById(R.id.lblJalleRioFile2)).setVisibility(View.GONE);
                    ((FrameLayout) activity.findViewById(R.id.llyJalleRioFile2)).setEnabled(false);
                    break;
                }
            default:
                {
                    String url = ((Uri) obj).toString();
                    // Third slot, reached for every type except 0 and 1.
                    Glide.with(context).load(url).into((ImageView) activity.findViewById(R.id.imgJalleRioFile3));
                    ((ImageView) activity.findViewById(R.id.imgJalleRioFile3))
                            .setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ((ImageView) activity.findViewById(R.id.imgIconJalleRio3)).setVisibility(View.GONE);
                    ((TextView) activity.findViewById(R.id.lblJalleRioFile3)).setVisibility(View.GONE);
                    ((FrameLayout) activity.findViewById(R.id.llyJalleRioFile3)).setEnabled(false);
                    break;
                }
        }
    }
}
