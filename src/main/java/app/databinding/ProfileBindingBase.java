/*
 * Declares the views and variables of a company row: a container layout, a title TextView, a
 * GetCompanies item and a CompanyViewModel. Both variables are set through abstract setters that a
 * subclass implements and are read back through the getters. The constructor stores layout as
 * container and the parameter named valueView as titleView; iconView is accepted but not kept.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.account.GetCompanies;
import companies.CompanyViewModel;

public abstract class ProfileBindingBase extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;

    @NonNull
    public final ConstraintLayout container;

    @Bindable
    protected GetCompanies mViewModel;

    @Bindable
    protected CompanyViewModel mStatusModel;

    @NonNull
    public final TextView titleView;

    public ProfileBindingBase(Object bindingComponent, View root, int localFieldCount
          , ImageView iconView
          , ConstraintLayout layout
          , TextView valueView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = layout;
        this.titleView = valueView;
    }

    public abstract void setViewModel(
          @Nullable GetCompanies viewModel);

    public abstract void setStatusModel(
          @Nullable CompanyViewModel statusModel);

    public GetCompanies getViewModel() {
        return mViewModel;
    }

    public CompanyViewModel getStatusModel() {
        return mStatusModel;
    }
}
