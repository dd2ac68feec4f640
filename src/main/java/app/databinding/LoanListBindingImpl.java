/*
 * Binds a layout holding a RecyclerView and an empty-state label to a MainLoansFragmentViewModel
 * through the RecyclerListBinding base. The public constructor has mapBindings fill a three-slot
 * array of root, list and label, and the private one casts those slots for the base class.
 * Construction ends with invalidateAll, so the binding reports pending work until executeBindings
 * clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import app.loans.MainLoansFragmentViewModel;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

public class LoanListBindingImpl extends RecyclerListBinding {

    /**
     * Slot numbers for the two identified views; slot 0 is the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rcvMainLoans, 1);
        sViewsWithIds.put(R.id.lblEmptyState, 2);
    }

    /**
     * Set to -1, all bits on, until the constructor's invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    public LoanListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LoanListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the label before the list, so the slots are passed as 2 and then 1.
        super(bindingComponent, root, 0
        , (TextView) bindings[2], (RecyclerView) bindings[1]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any variable id other than viewModel, so the caller can tell the value
        // was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((MainLoansFragmentViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(MainLoansFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
