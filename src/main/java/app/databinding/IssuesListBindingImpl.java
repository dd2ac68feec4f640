/*
 * Binds the issues layout: the constructor maps the view tree into five slots, stores the binding
 * on the root view and requests a full bind. The view model is only stored, and no binding pass
 * writes anything to the views, so executeBindings just clears the pending flags.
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

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import issues.IssuesViewModel;

public class IssuesListBindingImpl extends IssuesListBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set, so hasPendingBindings reports true until the first executeBindings
     * clears it.
     */
    public long dirtyFlags = -1L;

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the view model id; any other variable id is refused with false.
        if (BR.viewModel == variableId) {
            setViewModel((IssuesViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 marks the full initial bind; setViewModel only stores and sets no bit.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change is reported as unhandled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.nestedScrollView, 2);
        sViewsWithIds.put(R.id.rcvIssues, 3);
        sViewsWithIds.put(R.id.lblEmptyState, 4);
    }

    public IssuesListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at index 0 plus the four ids in sViewsWithIds at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private IssuesListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, ((TextView) bindings[4]), ((NestedScrollView) bindings[2]), ((RecyclerView) bindings[3]), ((Toolbar) bindings[1]));
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tagging the root lets the binding be retrieved later from its view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void setViewModel(IssuesViewModel viewModel) {
        this.mViewModel = viewModel;
    }
}
