package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.transaction.util.ListenerHolder;
import r0.c_2;

import co.renmetix.prestanomina.R;

/**
 * Binding for the transactions list. No view is bound to data, so a pass only clears the flags.
 */
public class TransactionsBindingImpl extends TransactionsBinding {
	public static final SparseIntArray viewIdMap;

	static {
		viewIdMap = new SparseIntArray();

		// 6 slots cover 0 to 5. Slot 0, the root ConstraintLayout, has no id entry.
		viewIdMap.put(R.IdResources.toolbar, 1);
		viewIdMap.put(R.IdResources.txtToolbar, 2);
		viewIdMap.put(R.IdResources.nestedScrollView, 3);
		viewIdMap.put(R.IdResources.rvTransactions, 4);
		viewIdMap.put(R.IdResources.lblEmptyState, 5);
	}

	public long dirtyFlags = -1L;

	public TransactionsBindingImpl(c_2 bindingComponent, View root) {
		this(bindingComponent, root, t(bindingComponent, root, 6, null, viewIdMap));
	}
	private TransactionsBindingImpl(c_2 bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (TextView) bindings[5]
				, (NestedScrollView) bindings[3]
				, (RecyclerView) bindings[4]
				, (Toolbar) bindings[1]
				, (TextView) bindings[2]
		);
		((ConstraintLayout) bindings[0]).setTag(null);
		root.setTag(R.IdResources.dataBinding, this);
		// This sets the flags to 0x2, so m() stays true until the first pass.
		q();
	}

	/**
	 * The view model is neither stored nor flagged.
	 */
	@Override
	public void setViewModel(ListenerHolder viewModel) {

	}

	@Override
	public void h() {
		// Clearing the flags is the whole pass.
		synchronized(this) {
			dirtyFlags = 0;
		}
	}

	@Override
	public boolean m() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void q() {
		synchronized(this) {
			dirtyFlags = 0x2L;
		}
		V();
	}

	@Override
	public boolean J(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
