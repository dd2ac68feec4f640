/*
 * Holds a LoanPaymentsViewModel for the loan payments list; subclasses store it through
 * setViewModel and getViewModel returns it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.loanpayments.LoanPaymentsViewModel;

public abstract class PaymentsListBinding extends ViewDataBinding {
    protected LoanPaymentsViewModel mViewModel;


    /**
     * None of the divider, label, layout or list views passed in is kept; only base binding state
     * is set up.
     */
    public PaymentsListBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider3, View divider9, TextView lblAmount, TextView lblDate, TextView lblNumber, TextView lblPaymentsBottom, TextView lblPaymentsHeader, TextView lblStatus, LinearLayout linearLayout, RecyclerView rcvPayments) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(LoanPaymentsViewModel viewModel);

    public LoanPaymentsViewModel getViewModel() {
        return mViewModel;
    }
}
