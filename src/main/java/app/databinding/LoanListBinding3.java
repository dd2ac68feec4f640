/*
 * Maps a loan list layout, made up of a RecyclerView and an empty-state label, and accepts a
 * TransactionLoansViewModel, but binds nothing to the views. setVariable routes BR.viewModel to
 * setItems, which stores the model in mItems without raising a flag or requesting a rebind.
 * executeBindings just clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import androidx.databinding.DataBindingComponent;

public class LoanListBinding3 extends LoanListBindingBase  {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.rcvLoans, 1);
        VIEW_IDS.put(R.id.lblEmptyState, 2);
    }
    public long mDirtyFlags = -1L;

    public LoanListBinding3(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root ConstraintLayout at 0, rcvLoans at 1 and lblEmptyState at 2, as
        // VIEW_IDS assigns them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }

    private LoanListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (RecyclerView) bindings[1]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Only clears the flags; no view is written.
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setItems((loans.TransactionLoansViewModel) variable);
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
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {

        return false;
    }

    @Override
    public void setItems(@Nullable loans.TransactionLoansViewModel Items) {
        // Storing the model does not refresh the list; it is only available to callers through
        // getItems.
        this.mItems = Items;
    }

}
