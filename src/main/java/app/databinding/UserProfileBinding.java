/*
 * Declares the abstract binding for a loan investor transaction row. It holds an InvestorLoan as
 * its view model and a CheckoutPresenter, each set by a subclass and read back through the
 * getters. The constructor keeps six of the seven views it receives as public fields; the image
 * view is not stored. The static inflate method inflates loan_investor_transaction_row with the
 * default binding component and returns the resulting binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import co.renmetix.prestanomina.R;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.siyamed.shapeimageview.RoundedImageView;

import loan.InvestorLoan;
import app.checkout.CheckoutPresenter;

public abstract class UserProfileBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    protected InvestorLoan mViewModel;
    protected CheckoutPresenter mPresenter;
    public final TextView ageView;
    public final TextView amountView;
    public final TextView detailView;
    public final TextView rateView;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;

    static {
        // The constant is assigned here rather than at its declaration, and its value is 0.
        DEFAULT_VALUE = 0;
    }

    public UserProfileBinding(Object _bindingComponent, View _root,
        int _localFieldCount
        , RoundedImageView imageView
        , TextView ageView
        , ConstraintLayout rootLayout
        , TextView amountView
        , TextView titleView
        , TextView rateView
        , TextView detailView
    ) {
        // The constructor stores only the six text and layout views; the RoundedImageView argument
        // is passed in but not kept.
        super(_bindingComponent, _root, _localFieldCount);
        this.ageView = ageView;
        this.amountView = amountView;
        this.detailView = detailView;
        this.rateView = rateView;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }

    public abstract void setViewModel(InvestorLoan vm);
    public abstract void setPresenter(CheckoutPresenter presenter);

    public InvestorLoan getViewModel() {
        return mViewModel;
    }

    public CheckoutPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * When attachToRoot is true, the row is added to root; otherwise root only supplies layout
     * parameters for the inflated row.
     */
    public static UserProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<UserProfileBinding>inflateInternal(inflater, R.layout.loan_investor_transaction_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
