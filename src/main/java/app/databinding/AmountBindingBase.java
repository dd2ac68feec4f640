package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.account.CompanySummary;
import app.companies.CompaniesViewModel;

/**
 * Base for a binding that shows a CompanySummary; subclasses supply the update logic and the two
 * setters below.
 */
public abstract class AmountBindingBase extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Written by setViewModel and may be null, so every read must allow for null.
     */
    @Bindable
    public CompanySummary mViewModel;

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
          @Nullable CompanySummary viewModel);

    public abstract void setHandler(
          @Nullable CompaniesViewModel handler);

}
