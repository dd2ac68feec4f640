/*
 * Holds the LoanConfirmViewModel for the loan account confirmation layout, which a subclass sets
 * through setLoanViewModel and getLoanViewModel returns. The constructor receives twenty-five
 * views in a fixed order but stores only summaryBinding, the binding of an included layout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.loan.confirm.LoanConfirmViewModel;

public abstract class LoanAccountBinding extends ViewDataBinding {
    protected LoanConfirmViewModel loanViewModel;
    /**
     * LoanAccountBindingImpl registers this binding as contained and forwards invalidateAll,
     * hasPendingBindings and executeBindings to it, so the included layout is driven together with
     * the outer one.
     */
    public final app.databinding.ProfileHeaderBinding summaryBinding;

    /**
     * LoanAccountBindingImpl passes slot 3 of its bindings array as summaryBinding; the other
     * arguments follow its cast order.
     */
    public LoanAccountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout btnClabeInfo
        , android.widget.Button btnSendLoan
        , android.view.View divider
        , android.view.View divider2
        , android.widget.ImageView imgAccountInfo
        , android.widget.ImageView imgAuthorizeDeposit
        , android.widget.ImageView imgClabeInfo
        , app.databinding.ProfileHeaderBinding summaryBinding
        , android.widget.TextView textView5
        , android.widget.TextView textView8
        , android.widget.TextView textView9
        , TextView lblSelectAccount
        , android.widget.LinearLayout llyLoanAccount
        , android.widget.LinearLayout llyLoanDescription
        , android.widget.RadioButton optAuthorizeNo
        , android.widget.RadioButton optAuthorizeYes
        , android.widget.RadioButton optValidAccountNo
        , android.widget.RadioButton optValidAccountYes
        , android.widget.RadioGroup rdgAccount
        , android.widget.RadioGroup rdgAuthorize
        , androidx.appcompat.widget.Toolbar toolbar
        , TextView txtAccount
        , android.widget.TextView txtBankName
        , android.widget.TextView txtCompany
        , android.widget.TextView txtPurpose
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.summaryBinding = summaryBinding;
    }

    public abstract void setLoanViewModel(LoanConfirmViewModel LoanViewModel);

    public LoanConfirmViewModel getLoanViewModel() {
        return loanViewModel;
    }
}
