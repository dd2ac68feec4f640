/*
 * Declares the views and variables for a company row binding. These are a container layout, a
 * title TextView, the GetCompanies item in mViewModel and a CompaniesViewModel in mHandler. The
 * subclass implements both setters, and the getters return what those setters last stored.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.account.GetCompanies;
import app.companies.CompaniesViewModel;

public abstract class AmountBindingBase extends ViewDataBinding {
    /**
     * Set through setHandler and null until then.
     */
    protected CompaniesViewModel mHandler;

    public static final int DEFAULT_INDEX = 0;

    @NonNull
    public final ConstraintLayout container;

    @Bindable
    protected GetCompanies mViewModel;

    @NonNull
    public final TextView titleView;

    public AmountBindingBase(Object bindingComponent, View root, int localFieldCount
          , ConstraintLayout container
          , TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleView = titleView;
    }

    public abstract void setViewModel(
          @Nullable GetCompanies viewModel);

    public abstract void setHandler(
          @Nullable CompaniesViewModel handler);

    public GetCompanies getViewModel() {
        return mViewModel;
    }

    public CompaniesViewModel getHandler() {
        return mHandler;
    }
}
