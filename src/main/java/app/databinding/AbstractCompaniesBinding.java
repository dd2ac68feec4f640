/*
 * Base type for the companies screen binding: it declares the view model setter that subclasses
 * implement and holds the view model they store, which getCompanies returns.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.companies.CompaniesViewModel;

/**
 * Companies Screen capabilities.
 */
abstract public class AbstractCompaniesBinding extends ViewDataBinding {
    /**
     * Written by the subclass setter and read back through getCompanies; null until a view model
     * is set.
     */
    protected CompaniesViewModel mCompanies;


    public AbstractCompaniesBinding(Object bindingComponent, View root, int localFieldCount
            , TextView lblEmptyState
            , NestedScrollView nestedScrollView
            , RecyclerView rvCompanies
            , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);

    }

    /**
     * Variable setters.
     */
    public abstract void setCompanies(@Nullable CompaniesViewModel companies);

    public CompaniesViewModel getCompanies() {
        return mCompanies;
    }
}
