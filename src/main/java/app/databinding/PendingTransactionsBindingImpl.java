/*
 * Concrete binding for the pending transactions section. The constructor resolves seven views by
 * id into an eight-slot array, tags the root with this binding and calls invalidateAll. No
 * expressions are bound, so each executeBindings pass only clears dirtyFlags. setViewModel keeps
 * the LoansViewModel for getViewModel without scheduling a pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.loans.fetch.LoansViewModel;
import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

public class PendingTransactionsBindingImpl extends PendingTransactionsBinding {

    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.llyPendingAddressFile, 1);
        VIEW_IDS.put(R.id.lblConfirmAddressMessage, 2);
        VIEW_IDS.put(R.id.btnAddressFile, 3);
        VIEW_IDS.put(R.id.llyPendingTransaction, 4);
        VIEW_IDS.put(R.id.btnViewTransaction, 5);
        VIEW_IDS.put(R.id.rcvLoans, 6);
        VIEW_IDS.put(R.id.lblEmptyState, 7);
    }
    public long dirtyFlags = -1L;

    public PendingTransactionsBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Eight slots: index 0 for the root ConstraintLayout and 1 to 7 for the ids in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, VIEW_IDS));
    }
    private PendingTransactionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are ordered as the superclass expects: the two buttons come from slots 3 and 5
        // and the recycler view from slot 6.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (Button) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (RecyclerView) bindings[6]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than viewModel, so the caller can treat the variable as
        // unknown.
        if (BR.viewModel == variableId) {
            setViewModel((LoansViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Overwrites any earlier flags with 0x2 and requests a pass, which here only resets the flags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    /**
     * True from construction until a pass runs; setViewModel never sets a flag again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(LoansViewModel ViewModel) {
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
