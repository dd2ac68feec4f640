/*
 * Keeps three text inputs and the Loan of a NegotiateViewModel in two-way sync. setViewModel sets
 * dirty bit 1 and invalidateAll sets bit 2; executeBindings then writes the loan's interest,
 * amount and payment count into the inputs as text. On the full bind (bit 2) it also attaches one
 * listener per input. Each listener parses the edited text back into the loan, and does nothing
 * when the view model or its loan is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.loan.negotiate.NegotiateViewModel;
import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import loan.Loan;

public class LoanNegotiationBindingImpl extends LoanNegotiationBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so a pass is pending until executeBindings first clears it.
     */
    public long dirtyFlags = -1L;

    /**
     * Runs when the interest input's text changes; the text and the current interest go to parse,
     * and its result replaces the loan's interest.
     */
    public androidx.databinding.InverseBindingListener interestListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(LoanNegotiationBindingImpl.this.interestInput);
            // The flag ends false only for a null view model, in which case the edit is dropped.
            boolean hasViewModel = true;
            NegotiateViewModel viewModel = LoanNegotiationBindingImpl.this.viewModel;
            if(viewModel != null) {
            }
            else {
                hasViewModel = false;
            }
            if(!hasViewModel) {
                return;
            }
            Loan loan = viewModel.getLoan();
            if(loan == null) {
                return;
            }
            loan.setInterest(parse(text, loan.getInterest()));
        }
    };

    /**
     * Same flow as the interest listener, but the amount input's text updates the loan amount.
     */
    public androidx.databinding.InverseBindingListener loanAmountListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(LoanNegotiationBindingImpl.this.loanAmountInput);
            boolean hasViewModel = true;
            NegotiateViewModel viewModel = LoanNegotiationBindingImpl.this.viewModel;
            if(viewModel != null) {
            }
            else {
                hasViewModel = false;
            }
            if(!hasViewModel) {
                return;
            }
            Loan loan = viewModel.getLoan();
            if(loan == null) {
                return;
            }
            loan.setAmount(parse(text, loan.getAmount()));
        }
    };

    /**
     * Payment-term listener; unlike the other two it parses the text itself as an int.
     */
    public androidx.databinding.InverseBindingListener termsListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(LoanNegotiationBindingImpl.this.termsInput);
            boolean hasViewModel = true;
            NegotiateViewModel viewModel = LoanNegotiationBindingImpl.this.viewModel;
            if(viewModel != null) {
            }
            else {
                hasViewModel = false;
            }
            if(!hasViewModel) {
                return;
            }
            Loan loan = viewModel.getLoan();
            if(loan == null) {
                return;
            }
            // Starting from the current value means text "12" sets 12 payments, while "" or "1.5"
            // throws and leaves the count as it was.
            int payments = loan.getPayments();
            try {
                payments = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                // keeps the current value when the text is not a number
            }
            loan.setPayments(payments);
        }
    };

    @Override
    public void executeBindings() {
        long flags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setViewModel during this pass sets
            // a fresh bit for the next pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        int payments = 0;
        NegotiateViewModel viewModel = this.viewModel;
        // Mask 3 keeps bits 1 (view model set) and 2 (full bind); either one refreshes the three
        // texts.
        long viewModelFlags = 3L & flags;
        String paymentsText;
        String amountText;
        String interestText;
        if(viewModelFlags != 0L) {
            Loan loan;
            if(viewModel != null) {
                loan = viewModel.getLoan();
            }
            else {
                // A null view model or null loan leaves payments 0 and amount and interest 0.0, so
                // the inputs show "0", "0.0" and "0.0".
                loan = null;
            }
            float amount = 0.0F;
            float interest;
            if(loan != null) {
                payments = loan.getPayments();
                amount = loan.getAmount();
                interest = loan.getInterest();
            }
            else {
                interest = 0.0F;
            }
            // Concatenation with an empty string turns the numbers into text, e.g. 12 payments
            // become "12" and an amount of 1500f becomes "1500.0".
            paymentsText = "" + payments;
            amountText = "" + amount;
            interestText = "" + interest;
        }
        else {
            paymentsText = null;
            interestText = null;
            amountText = null;
        }
        if(viewModelFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.interestInput, interestText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loanAmountInput, amountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.termsInput, paymentsText);
        }
        // Watchers are attached after the texts are set, so the first fill does not reach the
        // listeners; setViewModel sets only bit 1 and so never re-attaches them.
        if((flags & 2L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.interestInput, null, null, null, interestListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loanAmountInput, null, null, null, loanAmountListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.termsInput, null, null, null, termsListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((NegotiateViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces all bits with the full-bind bit; mask 3 still sees it, so the next pass
            // refreshes the texts and also attaches the watchers.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is handled.
        return false;
    }

    static {
        // Slots 0 to 3 are not listed here: they hold the root and the three inputs, located by
        // their binding tags.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.lblLoanAmount, 5);
        sViewsWithIds.put(R.id.lblInterest, 6);
        sViewsWithIds.put(R.id.textView2, 7);
        sViewsWithIds.put(R.id.txtInterestAmount, 8);
        sViewsWithIds.put(R.id.lblPaymentTerms, 9);
        sViewsWithIds.put(R.id.llyPaymentTerms, 10);
        sViewsWithIds.put(R.id.txtFrequencyPayment, 11);
        sViewsWithIds.put(R.id.lblPayments, 12);
        sViewsWithIds.put(R.id.btnNegotiate, 13);
    }

    public LoanNegotiationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: 0 to 3 for the root and inputs, 4 to 13 for the ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private LoanNegotiationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes interestInput, slot 1 loanAmountInput and slot 3 termsInput; the argument
        // order must match the superclass's parameter list.
        super(bindingComponent, root, 0, ((Button) bindings[13]), ((TextView) bindings[6]), ((TextView) bindings[5]), ((TextView) bindings[9]), ((TextView) bindings[12]), ((FrameLayout) bindings[10]), ((TextView) bindings[7]), ((Toolbar) bindings[4]), ((TextView) bindings[11]), ((EditText) bindings[2]), ((TextView) bindings[8]), ((EditText) bindings[1]), ((EditText) bindings[3]));
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.loanAmountInput.setTag(null);
        this.interestInput.setTag(null);
        this.termsInput.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Requests the full bind, so the first pass fills the texts and attaches the three
        // listeners.
        invalidateAll();
    }
    @Override
    public void setViewModel(NegotiateViewModel viewModel) {
        // Stored before the bit is set, so the requested pass reads the new view model.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags = dirtyFlags | 1L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
}
