/*
 * Abstract binding base for the company_category_row layout, shared by row bindings that show a
 * CompanyCategories item and report clicks to a CategoryViewModel. The constructor stores the root
 * layout, two images and seven labels as public final fields. The item and presenter live in
 * protected fields that subclasses assign through setItem and setPresenter. inflate builds an
 * instance from the layout with the library's default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import co.renmetix.prestanomina.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.loan.category.CategoryViewModel;
import app.loan.model.CompanyCategories;

public abstract class LoanSummaryBinding extends ViewDataBinding {
    public static final int NONE;

    public final ConstraintLayout rootLayout;

    public final ImageView imgNext;

    public final ImageView imgAction;

    public final TextView lblMinAmount;

    public final TextView lblMaxAmount;

    public final TextView lblCommission;

    public final TextView lblInterest;

    public final TextView lblPayments;

    public final TextView lblMessage;

    public final TextView lblAmount;

    protected CategoryViewModel viewModel;

    protected CompanyCategories item;

    static {
        NONE = 0;
    }

    public LoanSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView imgNext, ImageView imgAction, TextView lblMinAmount, TextView lblMaxAmount, TextView lblCommission, TextView lblInterest, TextView lblPayments, TextView lblMessage, TextView lblAmount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imgNext = imgNext;
        this.imgAction = imgAction;
        this.lblMinAmount = lblMinAmount;
        this.lblMaxAmount = lblMaxAmount;
        this.lblCommission = lblCommission;
        this.lblInterest = lblInterest;
        this.lblPayments = lblPayments;
        this.lblMessage = lblMessage;
        this.lblAmount = lblAmount;
    }

    public abstract void setItem(CompanyCategories item);

    /**
     * The setter and getter use the names setPresenter and getPresenter, but the field behind them
     * is viewModel.
     */
    public abstract void setPresenter(CategoryViewModel viewModel);

    public CategoryViewModel getPresenter() {
        return viewModel;
    }

    public CompanyCategories getItem() {
        return item;
    }

    /**
     * inflateInternal inflates company_category_row and returns the binding created for it, cast
     * to this type. attachToRoot decides whether the view is added to root.
     */
    public static LoanSummaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<LoanSummaryBinding>inflateInternal(inflater, R.layout.company_category_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
