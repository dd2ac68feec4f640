/*
 * Binds a fixed position to a click listener so each click forwards that position and the clicked
 * view to a PositionClickCallback.
 */
package view.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final PositionClickCallback listener;
    public final int position;

    public PositionClickListener(PositionClickCallback listener, int position) {
        this.listener = listener;
        // Fixed at construction, so a reused view keeps this value until a new listener is set.
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        listener.onPositionClick(position, v);
    }

    public interface PositionClickCallback {
        void onPositionClick(final int position, final View view);
    }

}
