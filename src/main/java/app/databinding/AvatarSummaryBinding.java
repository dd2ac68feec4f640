/*
 * Holds the two variables of an avatar summary layout, a NotificationItem and a
 * NotificationsViewModel. A subclass sets them through the abstract setters, and the getters
 * return them. Of the five views the constructor receives, three are stored as public fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.notification.NotificationItem;
import app.notifications.NotificationsViewModel;

public abstract class AvatarSummaryBinding extends ViewDataBinding {
    protected NotificationItem avatarModel;
    protected NotificationsViewModel summaryModel;
    public final android.widget.TextView lblEmail;
    public final android.widget.ImageView profilePicture;
    public final android.widget.TextView lblCompanyName;

    public AvatarSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView lblEmail
        , android.widget.ImageView profilePicture
        , com.github.siyamed.shapeimageview.RoundedImageView roundImageView
        , android.widget.LinearLayout textLayout
        , android.widget.TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lblEmail = lblEmail;
        this.profilePicture = profilePicture;
        // lblCompanyName takes the textView argument, so a subclass must pass the company label in
        // that last position.
        this.lblCompanyName = textView;
    }

    public abstract void setAvatarModel(NotificationItem AvatarModel);

    public abstract void setSummaryModel(NotificationsViewModel SummaryModel);

    public NotificationItem getAvatarModel() {
        return avatarModel;
    }

    public NotificationsViewModel getSummaryModel() {
        return summaryModel;
    }
}
