/*
 * Fills a loan summary layout from the Loan held by a LoanConfirmViewModel: a date, several
 * amounts, a payment count and a computed total. setViewModel sets bit 0x1 and requests a rebind,
 * and invalidateAll sets 0x2. executeBindings takes and clears the bits under the lock. When
 * either bit is set, it reads the loan, derives the amount with commission and the total, and
 * writes the views through TextViewBindings or TextViewBindingAdapter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.loan.confirm.LoanConfirmViewModel;
import app.loans.ui.TextViewBindings;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import java.util.Date;
import loan.Loan;

public class LoanSummaryBindingImpl extends ProfileHeaderBinding {

    /**
     * Slots 8 to 16 hold the identified labels and icons; slots 0 to 7 hold the root and the views
     * that receive values.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * All bits are set until the constructor's invalidateAll leaves 0x2.
     */
    public long mDirtyFlags = -1L;
    /**
     * Slots 1 to 6 of the bindings array, in declaration order; only executeBindings writes to
     * them.
     */
    public final TextView receiveAmount;
    public final TextView commissionAmount;
    public final TextView interestAmount;
    public final TextView paymentAmount;
    public final TextView paymentCount;
    public final TextView totalToPay;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lblCommissionLAF, 8);
        sViewsWithIds.put(R.id.imgCommissionLAF, 9);
        sViewsWithIds.put(R.id.lblReceive, 10);
        sViewsWithIds.put(R.id.lblInterest, 11);
        sViewsWithIds.put(R.id.imgInterestAmount, 12);
        sViewsWithIds.put(R.id.lblPayments, 13);
        sViewsWithIds.put(R.id.imgPayments, 14);
        sViewsWithIds.put(R.id.lblTotalToPay, 15);
        sViewsWithIds.put(R.id.imgTotalToPay, 16);
    }

    public LoanSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 slots: the root, six value views, the view in slot 7 passed first to the base, and
        // nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private LoanSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (TextView) bindings[7], (ImageView) bindings[9], (ImageView) bindings[12], (ImageView) bindings[14]
        , (ImageView) bindings[16], (TextView) bindings[8], (TextView) bindings[11], (TextView) bindings[13]
        , (TextView) bindings[10], (TextView) bindings[15]
        );
        this.titleLabel.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.receiveAmount = (TextView) bindings[1];
        this.receiveAmount.setTag(null);
        this.commissionAmount = (TextView) bindings[2];
        this.commissionAmount.setTag(null);
        this.interestAmount = (TextView) bindings[3];
        this.interestAmount.setTag(null);
        this.paymentAmount = (TextView) bindings[4];
        this.paymentAmount.setTag(null);
        this.paymentCount = (TextView) bindings[5];
        this.paymentCount.setTag(null);
        this.totalToPay = (TextView) bindings[6];
        this.totalToPay.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            // Only the viewModel id is accepted. It goes through setViewModel so that the dirty
            // bit and the rebind request are applied.
            setViewModel((LoanConfirmViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(LoanConfirmViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x1 is inside the 0x3 mask, so replacing the view model, even with null, rewrites
            // every value view on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps bits set by a concurrent setter for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoanConfirmViewModel confirmViewModel = viewModel;
        // These defaults apply when the view model or its loan is null: zeros, a null date, and
        // the text "0" for the count.
        int payments = 0;
        Date finishDate = null;
        float amount = 0;
        float commission = 0;
        float interest = 0;
        float amountWithCommission = 0;
        float total = 0;
        String paymentsText = null;

        // The 0x3 mask covers both bits this class sets, so any pending work refreshes all views
        // together.
        if ((dirtyFlags & 0x3L) != 0) {
            Loan loanRepository = null;
            if (confirmViewModel != null) {
                loanRepository = confirmViewModel.getLoanRepository();
            }
            if (loanRepository != null) {
                commission = loanRepository.getCommissionLAF();
                payments = loanRepository.getPayments();
                finishDate = loanRepository.getFinishDate();
                interest = loanRepository.getInterestAmount();
                amount = loanRepository.getAmount();
            }
            // Example: amount 1000, commission 50, interest 200 and 12 payments give paymentsText
            // "12", amountWithCommission 1050 and total 1250.
            paymentsText = String.valueOf(payments);
            amountWithCommission = amount + commission;
            total = amountWithCommission + interest;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // TextViewBindings formats the date and the amounts; the count is set as plain
                // text.
                TextViewBindings.bindDate(this.titleLabel, finishDate);
                TextViewBindings.bindAmount(this.receiveAmount, amountWithCommission);
                TextViewBindings.bindAmount(this.commissionAmount, commission);
                TextViewBindings.bindAmount(this.interestAmount, amount);
                TextViewBindings.bindAmount(this.paymentAmount, interest);
                TextViewBindingAdapter.setText(this.paymentCount, paymentsText);
                TextViewBindings.bindAmount(this.totalToPay, total);
        }
    }
}
