/*
 * Concrete transactions binding that records the ListenerHolder passed to setViewModel and binds
 * nothing else. executeBindings only resets dirtyFlags, so hasPendingBindings turns false after
 * the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.transaction.util.ListenerHolder;
import androidx.databinding.DataBindingComponent;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

public class TransactionsBindingImpl extends TransactionsBinding {
	/**
	 * Places the named views in slots 1 to 5, leaving slot 0 for the root ConstraintLayout.
	 */
	public static final SparseIntArray viewIdMap;

	static {
		viewIdMap = new SparseIntArray();

		viewIdMap.put(R.id.toolbar, 1);
		viewIdMap.put(R.id.txtToolbar, 2);
		viewIdMap.put(R.id.nestedScrollView, 3);
		viewIdMap.put(R.id.rvTransactions, 4);
		viewIdMap.put(R.id.lblEmptyState, 5);
	}

	/**
	 * Starts at -1 so that every bit reads as set until the first pass.
	 */
	public long dirtyFlags = -1L;

	public TransactionsBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
	}
	private TransactionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The casts follow TransactionsBinding's parameter order rather than the slot numbers.
		super(bindingComponent, root, 0
				, (TextView) bindings[5]
				, (NestedScrollView) bindings[3]
				, (RecyclerView) bindings[4]
				, (Toolbar) bindings[1]
				, (TextView) bindings[2]
		);
		((ConstraintLayout) bindings[0]).setTag(null);
		root.setTag(R.id.dataBinding, this);
		// This sets the flags to 0x2, so hasPendingBindings() stays true until the first pass.
		invalidateAll();
	}

	@Override
	public void setViewModel(ListenerHolder viewModel) {
        // Stored for getViewModel only, with no flag set and no rebind requested.
        this.mViewModel = viewModel;

	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			// Clearing the flags is the pass's only effect.
			dirtyFlags = 0;
		}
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is handled; a wrong type makes the cast throw.
        if (BR.viewModel == variableId) {
            setViewModel((ListenerHolder) variable);
        } else {
            return false;
        }
        return true;
    }

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Bit 1 marks a full rebind, which the next pass clears.
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No fields are observed, so this never asks for a rebind.
		return false;
	}
}
