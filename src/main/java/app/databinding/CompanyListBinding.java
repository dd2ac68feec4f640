/*
 * Declares the abstract binding for a company list screen; it passes the root and local field
 * count to ViewDataBinding and holds the CompanyViewModel set through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import companies.CompanyViewModel;

public abstract class CompanyListBinding extends ViewDataBinding {
    protected CompanyViewModel mViewModel;

    /**
     * Only the component, root and field count reach the superclass; the view arguments are not
     * stored as fields.
     */
    public CompanyListBinding(Object obj, View root, int localFieldCount, TextView lblEmptyState, NestedScrollView nestedScrollView, RecyclerView rvCompanies, Toolbar toolbar) {
        super(obj, root, localFieldCount);
    }

    public abstract void setViewModel(CompanyViewModel companyViewModel);

    public CompanyViewModel getViewModel() {
        return mViewModel;
    }
}
