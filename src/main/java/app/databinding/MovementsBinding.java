/*
 * Binding for a scrollable movements screen that holds a RecyclerView and an empty-state label. It
 * stores the MovementsViewModel passed to it, but executeBindings pushes nothing into the views.
 * It only clears the dirty flags, so hasPendingBindings turns false after each pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import movements.MovementsViewModel;

public class MovementsBinding extends LoanListBinding {
    public long mDirtyFlags;
    /**
     * Slot 0 is the root ScrollView; rcvMovements and lblEmptyState fill slots 1 and 2.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.rcvMovements, 1);
        viewIds.put(R.id.lblEmptyState, 2);
    }

    public MovementsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    private MovementsBinding(androidx.databinding.DataBindingComponent localBindingComponent, View root, Object[] bindings) {
        // The label (slot 2) comes before the RecyclerView (slot 1) because that is the superclass
        // parameter order.
        super(localBindingComponent, root, 0, (android.widget.TextView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        this.mDirtyFlags = -1;
        ((ScrollView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Clearing the flags makes hasPendingBindings() report nothing pending after this pass.
        synchronized (this) {
            mDirtyFlags = 0;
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
        if (BR.viewModel == variableId) {
            setLoanListViewModel((MovementsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidation; it is the only bit this class sets after
            // construction.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int variableId, Object variable, int fieldId) {
        return false;
    }

    /**
     * Only assigns the field. It sets no dirty bit and makes no notify or requestRebind call, so
     * this call schedules nothing.
     */
    @Override
    public void setLoanListViewModel(MovementsViewModel viewModel) {
        this.mLoanListViewModel = viewModel;
    }
}
