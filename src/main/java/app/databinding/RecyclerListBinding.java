/*
 * Declares the abstract binding for a list layout with a RecyclerView and an empty-state label,
 * and holds the MainLoansFragmentViewModel that a subclass sets.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.loans.MainLoansFragmentViewModel;

public abstract class RecyclerListBinding extends ViewDataBinding {
    protected MainLoansFragmentViewModel mViewModel;

    /**
     * Neither view argument is stored; only the component, root and field count reach
     * ViewDataBinding.
     */
    public RecyclerListBinding(Object obj, View root, int localFieldCount, TextView lblEmptyState, RecyclerView recyclerView) {
        super(obj, root, localFieldCount);
    }

    public abstract void setViewModel(MainLoansFragmentViewModel mainLoansViewModel);

    public MainLoansFragmentViewModel getViewModel() {
        return mViewModel;
    }
}
