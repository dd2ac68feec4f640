/*
 * Abstract binding base for a loan list screen driven by a CheckoutPresenter. Its constructor
 * receives six views and one nested binding, and keeps only the nested BalanceSummaryBindingBase,
 * as toolbarBinding. The presenter lives in the protected viewModel field, written by the
 * subclass's setViewModel and read through getViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.CheckoutPresenter;

public abstract class LoanListBinding2 extends ViewDataBinding {
    public final BalanceSummaryBindingBase toolbarBinding;

    protected CheckoutPresenter viewModel;

    public LoanListBinding2(Object _bindingComponent, View _root, int _localFieldCount, Button btnSendLoan, BalanceSummaryBindingBase toolbarBinding, TextView lblLoanDescription, TextView lblLoans, RecyclerView rcvLoansSelected, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarBinding = toolbarBinding;
    }

    public abstract void setViewModel(CheckoutPresenter viewModel);

    public CheckoutPresenter getViewModel() {
        return viewModel;
    }
}
