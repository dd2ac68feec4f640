/*
 * Holds the issues screen's view model for an abstract data-binding class; subclasses decide how
 * setViewModel stores it, and getViewModel returns whatever was last stored.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import issues.IssuesViewModel;

public abstract class IssuesListBinding extends ViewDataBinding {
    protected IssuesViewModel mViewModel;


    /**
     * The view arguments are accepted but none is kept; only the base binding state is set up.
     */
    public IssuesListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView lblEmptyState, NestedScrollView nestedScrollView, RecyclerView rcvIssues, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(IssuesViewModel viewModel);

    public IssuesViewModel getViewModel() {
        return mViewModel;
    }
}
