/*
 * Binds the loan account confirmation layout to a LoanConfirmViewModel and drives the included
 * summary binding along with it. State lives in mDirtyFlags: 0x1 marks a change reported by the
 * included binding, 0x4 a new view model and 0x8 a full invalidation. Setters and onFieldChange
 * set bits and request a rebind. executeBindings takes and clears the bits under the lock,
 * refreshes accountText when 0x4 or 0x8 is set, and then runs the included binding's pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import app.loan.confirm.LoanConfirmViewModel;
import loan.Loan;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

public class LoanAccountBindingImpl extends LoanAccountBinding {

    /**
     * Sized 28 to match the bindings array. Only entry 1 is filled, because only the view in slot
     * 1 hosts an included layout.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(28);
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts with all bits set, so the binding reads as pending; the constructor's invalidateAll
     * then leaves exactly 0x8.
     */
    public long mDirtyFlags = -1L;
    /**
     * Slot 2, which has no entry in sViewsWithIds; it is the only view this class writes text
     * into.
     */
    public final TextView accountText;

    static {
        // the loan_kardex layout is included inside view 1 as view 3
        String[] includedLayouts = {"loan_kardex"};
        int[] includedIndexes = {3};
        int[] layoutIds = {R.layout.loan_kardex};
        sIncludes.layouts[1] = includedLayouts;
        sIncludes.indexes[1] = includedIndexes;
        sIncludes.layoutIds[1] = layoutIds;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.lblSelectAccount, 5);
        sViewsWithIds.put(R.id.lblLoanDescription, 6);
        sViewsWithIds.put(R.id.llyLoanDescription, 7);
        sViewsWithIds.put(R.id.txtCompany, 8);
        sViewsWithIds.put(R.id.divider2, 9);
        sViewsWithIds.put(R.id.txtPurpose, 10);
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.lblLoanAccount, 12);
        sViewsWithIds.put(R.id.llyLoanAccount, 13);
        sViewsWithIds.put(R.id.txtBankName, 14);
        sViewsWithIds.put(R.id.btnClabeInfo, 15);
        sViewsWithIds.put(R.id.lblAccount, 16);
        sViewsWithIds.put(R.id.imgClabeInfo, 17);
        sViewsWithIds.put(R.id.txtAccount, 18);
        sViewsWithIds.put(R.id.imgAccountInfo, 19);
        sViewsWithIds.put(R.id.rdgAccount, 20);
        sViewsWithIds.put(R.id.optValidAccountYes, 21);
        sViewsWithIds.put(R.id.optValidAccountNo, 22);
        sViewsWithIds.put(R.id.imgAuthorizeDeposit, 23);
        sViewsWithIds.put(R.id.rdgAuthorize, 24);
        sViewsWithIds.put(R.id.optAuthorizeYes, 25);
        sViewsWithIds.put(R.id.optAuthorizeNo, 26);
        sViewsWithIds.put(R.id.btnSendLoan, 27);
    }

    public LoanAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 28 slots: the root in 0, the inner layout in 1, accountText in 2, the included binding
        // in 3, and the 24 mapped views in 4 to 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private LoanAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, the included binding, which onFieldChange handles as case
        // 0.
        super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[15], (android.widget.Button) bindings[27], (android.view.View) bindings[11]
        , (android.view.View) bindings[9], (android.widget.ImageView) bindings[19], (android.widget.ImageView) bindings[23]
        , (android.widget.ImageView) bindings[17], (app.databinding.ProfileHeaderBinding) bindings[3]
        , (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5], (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[7], (android.widget.RadioButton) bindings[26]
        , (android.widget.RadioButton) bindings[25], (android.widget.RadioButton) bindings[22]
        , (android.widget.RadioButton) bindings[21], (android.widget.RadioGroup) bindings[20]
        , (android.widget.RadioGroup) bindings[24], (androidx.appcompat.widget.Toolbar) bindings[4]
        , (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[10]
        );
        // link the included layout's binding back to this one
        ViewDataBinding includedBinding = this.summaryBinding;
        if (includedBinding != null) {
            setContainedBinding(includedBinding);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        this.accountText = (TextView) bindings[2];
        this.accountText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted, and it is routed to setLoanViewModel so the dirty bit
        // is set; a non-null value of another type makes the cast throw.
        if (BR.viewModel == variableId) {
            setLoanViewModel((LoanConfirmViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced; 0x8 alone falls
                // inside the 0xc mask, so the next executeBindings rewrites accountText.
                mDirtyFlags = 0x8L;
        }
        // Invalidates the included layout as well, so a full invalidation also redraws the summary
        // views.
        summaryBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included binding's pending work counts as this binding's, because executeBindings
        // runs it.
        if (summaryBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLoanViewModel(LoanConfirmViewModel LoanViewModel) {
        this.loanViewModel = LoanViewModel;
        synchronized(this) {
            // 0x4 lies in the 0xc mask, so setting a view model, even null, rewrites accountText
            // on the next pass; with null the text becomes null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included summary binding; any other id returns false.
                return onChangeSummaryBinding((ProfileHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSummaryBinding(ProfileHeaderBinding SummaryBinding, int fieldId) {
        // Only field id 0 sets 0x1. That bit is outside the 0xc mask, so it causes a pass that
        // runs the included binding without rewriting accountText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means bits set by a setter during the pass are
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoanConfirmViewModel confirmViewModel = loanViewModel;
        String description = null;

        // 0xc is 0x4 | 0x8. Example: right after construction the flags are 0x8, so description is
        // loaded; after only a summary change the flags are 0x1, and this block and the setText
        // below are skipped.
        if ((dirtyFlags & 0xcL) != 0) {
            Loan loanRepository = null;
            if (confirmViewModel != null) {
                loanRepository = confirmViewModel.getLoanRepository();
            }
            if (loanRepository != null) {
                description = loanRepository.getDescription();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
                TextViewBindingAdapter.setText(this.accountText, description);
        }
        // Runs on every pass regardless of the flags, so the included binding executes its own
        // pending bindings whenever this one does.
        executeBindingsOn(summaryBinding);
    }
}
