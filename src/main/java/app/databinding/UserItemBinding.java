/*
 * Keeps the root layout and six text views of one loan row, plus the InvestorLoan shown and the
 * TransactionLoansViewModel that handles clicks; subclasses supply the setters.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.siyamed.shapeimageview.RoundedImageView;

import loan.InvestorLoan;
import loans.TransactionLoansViewModel;

public abstract class UserItemBinding extends ViewDataBinding {

    /**
     * The subclass attaches the row click listener to rootLayout.
     */
    public final ConstraintLayout rootLayout;
    public final TextView detailsView;
    public final TextView errorView;
    public final TextView paymentCountView;
    public final TextView ratioView;
    public final TextView scoreView;
    public final TextView titleView;

    /**
     * Set through setItem and setPresenter in the subclass and returned as stored by the getters.
     */
    protected InvestorLoan item;
    protected TransactionLoansViewModel presenter;

    public static final int DEFAULT_STATE = 0;

    /**
     * The lblError argument is stored as errorView and imgUser is not kept; the other text views
     * keep their parameter names.
     */
    public UserItemBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final ConstraintLayout rootLayout, final RoundedImageView imgUser, final TextView lblError, final TextView paymentCountView, final TextView ratioView, final TextView titleView, final TextView scoreView, final TextView detailsView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.errorView = lblError;
        this.paymentCountView = paymentCountView;
        this.ratioView = ratioView;
        this.titleView = titleView;
        this.scoreView = scoreView;
        this.detailsView = detailsView;
    }

    public abstract void setItem(InvestorLoan item);

    public abstract void setPresenter(TransactionLoansViewModel presenter);

    public InvestorLoan getItem() {
        return item;
    }

    public TransactionLoansViewModel getPresenter() {
        return presenter;
    }
}
