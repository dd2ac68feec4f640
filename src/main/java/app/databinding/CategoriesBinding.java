/*
 * Declares the abstract binding for the categories list screen. It holds the CategoryViewModel
 * that a subclass records through setViewModel and getViewModel returns. The constructor forwards
 * only the component, root and field count to ViewDataBinding; the four views it receives are not
 * stored.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.loan.category.CategoryViewModel;

public abstract class CategoriesBinding extends ViewDataBinding {
    protected CategoryViewModel viewModel;
    public CategoriesBinding(Object _bindingComponent, View _root,
        int _localFieldCount
        , TextView lblEmptyState
        , NestedScrollView nestedScrollView
        , RecyclerView rvCategories
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(CategoryViewModel vm);

    public CategoryViewModel getViewModel() {
        return viewModel;
    }
}
