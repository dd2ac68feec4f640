/*
 * Declares the abstract binding for the notifications screen. It holds the NotificationsViewModel
 * that a subclass sets and getViewModel returns. Only the binding component, root and local field
 * count reach ViewDataBinding; the five views are not kept.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.notifications.NotificationsViewModel;

public abstract class NotificationsBinding extends ViewDataBinding {
    protected NotificationsViewModel mViewModel;

    public NotificationsBinding(Object _bindingComponent, View _root,
        int _localFieldCount
        , TextView lblEmptyState
        , NestedScrollView nestedScrollView
        , RecyclerView rvNotifications
        , Toolbar toolbar
        , TextView txtToolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(NotificationsViewModel vm);

    public NotificationsViewModel getViewModel() {
        return mViewModel;
    }
}
