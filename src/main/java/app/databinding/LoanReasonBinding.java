/*
 * Binds the description of the Loan returned by LoanDescViewModel.getLoanState() both ways to the
 * txtDescription EditText on a loan-reason screen. setViewModel marks bit 1 and invalidateAll
 * marks bit 2. executeBindings copies the description into the field for either bit and installs
 * mTextListener only for bit 2. Edits then flow back through mTextListener into the same Loan;
 * this is skipped when the model or loan is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import loan.Loan;
import loan.purposes.LoanDescViewModel;

public class LoanReasonBinding extends AbstractLoanReasonBinding {
    /**
     * Bit 1 means the model was replaced and bit 2 means a full invalidation. It is guarded by
     * synchronized(this).
     */
    public long mDirtyFlags;
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.lblLoanReason, 3);
        viewIds.put(R.id.spnReason, 4);
        viewIds.put(R.id.lblDescription, 5);
        viewIds.put(R.id.lblDescriptionSpecs, 6);
        viewIds.put(R.id.btnContinueTerms, 7);
    }

    public LoanReasonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private LoanReasonBinding(androidx.databinding.DataBindingComponent localBindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters: slot 7 (the continue button) comes first and
        // slot 1 comes last as txtDescription.
        super(localBindingComponent, root, 0, (android.widget.Button) bindings[7], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[3], (com.jaiselrahman.hintspinner.HintSpinner) bindings[4], (androidx.appcompat.widget.Toolbar) bindings[2], (android.widget.EditText) bindings[1]);
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.txtDescription.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the flags to 2, so the first pass both fills txtDescription and attaches
        // mTextListener.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Flags are taken and cleared under the lock. A setter that runs during the rest of executeBindings()
        // keeps its bit for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Reads the inherited mViewModel, the same field getViewModel returns.
        LoanDescViewModel viewModel = mViewModel;
        Loan viewModelLoanState = null;
        java.lang.String viewModelLoanStateDescription = null;
        // Example: after invalidateAll the flags are 2, and 2 & 3 = 2, so the description is
        // loaded. With a null model or Loan, setText receives null.
        if ((dirtyFlags & ((long) 3)) != 0) {
            if (viewModel != null) {
                viewModelLoanState = viewModel.getLoanState();
            }
            if (viewModelLoanState != null) {
                viewModelLoanStateDescription = viewModelLoanState.getDescription();
            }
        }
        if ((dirtyFlags & ((long) 3)) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDescription, viewModelLoanStateDescription);
        }
        // Skipped after only setViewModel, because the flags are 1 and 1 & 2 = 0, so the watcher
        // from the first pass stays in place.
        if ((dirtyFlags & 2) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtDescription, null, null, null, mTextListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((LoanDescViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bit 1. The text step still runs, because mask 3 includes bit
            // 2.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int variableId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(LoanDescViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // requestRebind defers executeBindings, so several calls before the next frame share one
        // pass.
        notifyPropertyChanged(3);
        requestRebind();
    }

    // Copies the edited description back into the bound loan.
    public androidx.databinding.InverseBindingListener mTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The text is read before the null checks, so it is taken even when there is no Loan
            // to store it in.
            java.lang.String viewModelLoanStateDescription = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtDescription);
            LoanDescViewModel viewModel = mViewModel;

            boolean viewModelJavaLangObjectNull = false;
            Loan viewModelLoanState = null;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelLoanState = viewModel.getLoanState();

                    viewModelJavaLangObjectNull = (viewModelLoanState) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // Writes only to the model; no dirty bit is set, so the field is not
                        // rebound.
                        viewModelLoanState.setDescription(viewModelLoanStateDescription);
                    }
                }
        }
    };
}
