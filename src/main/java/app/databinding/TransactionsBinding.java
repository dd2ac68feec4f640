/*
 * Abstract base binding for a transactions list screen. It holds a ListenerHolder in mViewModel,
 * returned by getViewModel. Its constructor takes a toolbar, a scroll view, a RecyclerView and an
 * empty-state text but stores none of them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.transaction.util.ListenerHolder;

public abstract class TransactionsBinding extends ViewDataBinding {
    /**
     * Null until a subclass's setViewModel assigns it.
     */
    protected ListenerHolder mViewModel;



	public TransactionsBinding(Object _bindingComponent, View _root, int _localFieldCount
			, TextView lblEmptyState
			, NestedScrollView nestedScrollView
			, RecyclerView rvTransactions
			, Toolbar toolbar
			, TextView txtToolbar
	) {
		super(_bindingComponent, _root, _localFieldCount
		);
	}

	public abstract void setViewModel(ListenerHolder viewModel);

    public ListenerHolder getViewModel() {
        return mViewModel;
    }
}
