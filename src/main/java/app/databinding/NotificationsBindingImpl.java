/*
 * Concrete binding for the notifications screen that finds five views by id, registers itself on
 * the root and requests an initial rebind. It has no bound expressions, so executeBindings only
 * clears dirtyFlags and hasPendingBindings reflects whether that has happened. setViewModel stores
 * the model without scheduling any work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.notifications.NotificationsViewModel;
import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

public class NotificationsBindingImpl extends NotificationsBinding {

    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.txtToolbar, 2);
        VIEW_IDS.put(R.id.nestedScrollView, 3);
        VIEW_IDS.put(R.id.rvNotifications, 4);
        VIEW_IDS.put(R.id.lblEmptyState, 5);
    }
    /**
     * Starts at -1 and becomes 0x2 once the constructor calls invalidateAll; only a pass brings it
     * back to 0.
     */
    public long dirtyFlags = -1L;

    public NotificationsBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Six slots: the root at 0 and the five ids from VIEW_IDS at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }
    private NotificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's order, so slot 5 (lblEmptyState) comes first and slot
        // 2 (txtToolbar) comes last.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (NestedScrollView) bindings[3]
            , (RecyclerView) bindings[4]
            , (Toolbar) bindings[1]
            , (TextView) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the full-rebind flag and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is handled; a value that is not a NotificationsViewModel fails the
        // cast.
        if (BR.viewModel == variableId) {
            setViewModel((NotificationsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No flag is set, so changing the model leaves hasPendingBindings unchanged.
     */
    @Override
    public void setViewModel(NotificationsViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
