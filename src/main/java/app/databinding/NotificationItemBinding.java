/*
 * Binds one notification row. The title, body, created-at date and an unread marker come from a
 * NotificationItem, and a tap on the row is routed through a NotificationsViewModel.
 * setAvatarModel marks bit 1, setSummaryModel bit 2 and invalidateAll bit 4. executeBindings
 * redraws the texts and the marker for bit 1 or 4, and attaches clickListener only for bit 4.
 * onPositionClick stores the item's ids in the view model before calling its listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.loans.ui.TextViewBindings;
import view.click.PositionClickListener;
import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import app.notification.NotificationItem;
import app.notifications.NotificationsViewModel;

public class NotificationItemBinding extends AvatarSummaryBinding implements PositionClickListener.PositionClickCallback {
    /**
     * Bit 1 means a new item, bit 2 a new view model and bit 4 a full invalidation. It is guarded
     * by synchronized(this).
     */
    public long mDirtyFlags;

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.imgUserNotification, 5);
        viewIds.put(R.id.llyTitle, 6);
    }

    public NotificationItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    private NotificationItemBinding(androidx.databinding.DataBindingComponent localBindingComponent, View root, Object[] bindings) {
        // titleText (slot 1) and rootLayout (slot 0) are not superclass parameters, so they are
        // assigned just below.
        super(localBindingComponent, root, 0, (android.widget.TextView) bindings[2], (android.widget.ImageView) bindings[4], (com.github.siyamed.shapeimageview.RoundedImageView) bindings[5], (android.widget.LinearLayout) bindings[6], (android.widget.TextView) bindings[3]);
        this.mDirtyFlags = -1;
        this.lblEmail.setTag(null);
        this.profilePicture.setTag(null);
        // These final fields are set here, before invalidateAll schedules a pass that reads them.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.lblCompanyName.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Created after rootLayout is set; the first pass attaches it to rootLayout.
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onPositionClick(int position, View view) {
        // Navigation needs summaryModel; with a null one the tap is ignored. The repository ids are
        // written only when the item has extra data. Otherwise they keep the values from an
        // earlier tap.
        NotificationItem avatarModel = this.avatarModel;
        NotificationsViewModel command1Listener = this.summaryModel;
        if (command1Listener != null) {
            // The notification id is written every time; only the loan and company ids depend on
            // extra data.
            command1Listener.getStore().setId(avatarModel.get_id());
            if (avatarModel.getExtraData() != null) {
                command1Listener.getRepository().setIdLoan(String.valueOf(avatarModel.getExtraData().getIdLoan()));
                command1Listener.getRepository().setIdCompany(String.valueOf(avatarModel.getExtraData().getIdCompany()));
            }
            command1Listener.getListener().onNotificationsChanged(avatarModel);
        }
    }

    @Override
    public void setAvatarModel(NotificationItem AvatarModel) {
        this.avatarModel = AvatarModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationItem avatarModel = this.avatarModel;
        int avatarModelBoxReadBoxReadIntAvatarModelIsReadViewGONEViewVISIBLE = 0;
        java.lang.String avatarModelBody = null;
        boolean avatarModelIsRead = false;
        java.lang.String avatarModelTitle = null;
        java.util.Date avatarModelCreatedAt = null;

        // Mask 5 covers a new item (1) and an invalidation (4), so a new view model alone (bit 2)
        // changes no view. With a null item, every text is null and isRead stays false.
        if ((dirtyFlags & ((long) 5)) != 0) {
            if (avatarModel != null) {
                // read avatarModel.body
                avatarModelBody = avatarModel.getBody();
                // read avatarModel.isRead
                avatarModelIsRead = avatarModel.getRead();
                // read avatarModel.title
                avatarModelTitle = avatarModel.getTitle();
                // read avatarModel.createdAt
                avatarModelCreatedAt = avatarModel.getCreatedAt();
            }
            if ((dirtyFlags & ((long) 5)) != 0) {
                if (avatarModelIsRead) {
                    dirtyFlags |= 16;
                }
                else {
                    dirtyFlags |= 8;
                }
            }
            // read avatarModel.isRead ? View.GONE : View.VISIBLE
            avatarModelBoxReadBoxReadIntAvatarModelIsReadViewGONEViewVISIBLE = avatarModelIsRead ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Example: isRead true gives View.GONE, so profilePicture is hidden for read notifications
        // and shown for unread ones. The created-at date is written into lblCompanyName through
        // TextViewBindings.bindDateTime.
        if ((dirtyFlags & ((long) 5)) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblEmail, avatarModelBody);
            this.profilePicture.setVisibility(avatarModelBoxReadBoxReadIntAvatarModelIsReadViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, avatarModelTitle);
            TextViewBindings.bindDateTime(this.lblCompanyName, avatarModelCreatedAt);
        }
        // Attached only on invalidation: once after construction, and again after any later
        // invalidateAll.
        if ((dirtyFlags & 4) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setAvatarModel((NotificationItem) variable);
        } else if (BR.viewModel == variableId) {
            setSummaryModel((NotificationsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites bits 1 and 2. Bit 4 alone still redraws every view through mask 5.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int variableId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setSummaryModel(NotificationsViewModel SummaryModel) {
        // The view model is read only by onPositionClick at tap time, so bit 2 needs no redraw.
        this.summaryModel = SummaryModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    public final View.OnClickListener clickListener;

    /**
     * Root of the row that receives clickListener.
     */
    public final ConstraintLayout rootLayout;

    public final TextView titleText;

}
