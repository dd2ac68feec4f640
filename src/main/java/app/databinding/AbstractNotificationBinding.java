/*
 * Base binding type for a payment row that holds two models: a LoanPaymentsViewModel in
 * mSummaryItem and a PaymentRecord in mSummaryViewModel. Subclasses implement both setters. Each
 * getter returns its field as it stands, which is null until a subclass assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.loanpayments.LoanPaymentsViewModel;
import app.payment.model.PaymentRecord;

public abstract class AbstractNotificationBinding extends ViewDataBinding {
    protected LoanPaymentsViewModel mSummaryItem;

    /**
     * Returned by getViewModel, so "view model" on this type means this PaymentRecord, not
     * mSummaryItem.
     */
    protected PaymentRecord mSummaryViewModel;

    public final ConstraintLayout rootLayout;

    public final TextView txtAmount;
    public static final int DEFAULT_FLAG = 0;

    public final TextView lblLoanDescription;
    public final TextView txtDateNotification;
    public final TextView txtDescription;

    /**
     * divider and llyNotification are accepted but not stored; the other five views become public
     * fields.
     */
    public AbstractNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , TextView lblLoanDescription
        , LinearLayout llyNotification
        , ConstraintLayout rootLayout
        , TextView txtDateNotification
        , TextView txtAmount
        , TextView txtDescription
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lblLoanDescription = lblLoanDescription;
        this.rootLayout = rootLayout;
        this.txtDateNotification = txtDateNotification;
        this.txtAmount = txtAmount;
        this.txtDescription = txtDescription;
    }

    /**
     * Implemented by the subclass, which decides how mSummaryItem is assigned and whether a rebind
     * follows.
     */
    public abstract void setSummaryItem(LoanPaymentsViewModel SummaryItem);

    public abstract void setViewModel(PaymentRecord viewModel);

    public PaymentRecord getViewModel() {
        return mSummaryViewModel;
    }

    public LoanPaymentsViewModel getSummaryItem() {
        return mSummaryItem;
    }
}
