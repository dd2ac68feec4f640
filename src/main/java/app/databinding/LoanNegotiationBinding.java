/*
 * Keeps the interest, amount and payment-term inputs and a negotiation view model for the loan
 * negotiation screen; the subclass reads and writes these inputs during binding and in its text
 * listeners.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.loan.negotiate.NegotiateViewModel;

public abstract class LoanNegotiationBinding extends ViewDataBinding {

    protected NegotiateViewModel viewModel;
    public final EditText interestInput;
    public final EditText loanAmountInput;
    public final EditText termsInput;

    /**
     * Of all the views passed in, only the three EditText arguments are kept, under new names:
     * txtInterest as interestInput, txtLoanAmount as loanAmountInput and txtTerms as termsInput.
     */
    public LoanNegotiationBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnNegotiate, TextView lblInterest, TextView lblLoanAmount, TextView lblPaymentTerms, TextView lblPayments, FrameLayout llyPaymentTerms, TextView textView2, Toolbar toolbar, TextView txtFrequencyPayment, EditText txtInterest, TextView txtInterestAmount, EditText txtLoanAmount, EditText txtTerms) {
        super(_bindingComponent, _root, _localFieldCount);
        this.interestInput = txtInterest;
        this.loanAmountInput = txtLoanAmount;
        this.termsInput = txtTerms;
    }

    public abstract void setViewModel(NegotiateViewModel viewModel);

    public NegotiateViewModel getViewModel() {
        return viewModel;
    }
}
