/*
 * Binds a loan amount EditText to the Loan held by a LoanTermsViewModel in both directions.
 * executeBindings reads viewModel.getState().getAmount() and writes it as text into inputField.
 * amountListener, attached as the field's text watcher callback, parses the typed text back into
 * the state's amount. The viewModel and inputField fields come from InputFormBinding. Bit 0x1
 * (setViewModel) and bit 0x2 (invalidateAll) both refresh the text, but only bit 0x2 attaches the
 * watcher.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import loan.Loan;
import app.loan.terms.LoanTermsViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LoanSimulatorBinding2 extends InputFormBinding  {

    /**
     * Slots 2 to 7 hold views without binding expressions; slot 1 is left for the amount input.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.layoutSimulator, 2);
        VIEW_IDS.put(R.id.toolbar, 3);
        VIEW_IDS.put(R.id.lblLoanAmount, 4);
        VIEW_IDS.put(R.id.lblLoanLimits, 5);
        VIEW_IDS.put(R.id.lblPaymentDetail, 6);
        VIEW_IDS.put(R.id.btnContinueAccount, 7);
    }

    /**
     * On each text change, only when both the view model and its state are non-null does it pass
     * the text and the current amount to parse and store the result as the new amount; otherwise
     * the text is dropped.
     */
    public InverseBindingListener amountListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String amount = TextViewBindingAdapter.getTextString(inputField);
            LoanTermsViewModel loanTermsViewModel = viewModel;
            boolean viewModelJavaLangObjectNull = (loanTermsViewModel) != null;
            boolean viewModelStateJavaLangObjectNull = false;
			if (viewModelJavaLangObjectNull) {



				// The state is fetched again on every change, so replacing the Loan in the view
				// model takes effect on the next keystroke.
				Loan viewModelState = loanTermsViewModel.getState();
				viewModelStateJavaLangObjectNull = (viewModelState) != null;
				if (viewModelStateJavaLangObjectNull) {






					viewModelState.setAmount(parse(amount, viewModelState.getAmount()));
				}
			}
        }
    };

    public long mDirtyFlags = -1L;

    public LoanSimulatorBinding2(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root ConstraintLayout at 0, inputField at 1 and the six VIEW_IDS views
        // at 2 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, VIEW_IDS));
    }

    private LoanSimulatorBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the InputFormBinding constructor's order; layoutSimulator is passed as
        // a plain View.
        super(bindingComponent, root, 0
                , (Button) bindings[7]
                , (View) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (Toolbar) bindings[3]
                , (EditText) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.inputField.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // These defaults apply when the model or its state is missing: the amount stays 0.0f, so
        // the field shows "0.0" rather than staying empty.
        java.lang.String viewModelStateAmountJavaLangString = null;
        float viewModelStateAmount = 0.0f;
        app.loan.terms.LoanTermsViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        loan.Loan viewModelState = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The result is kept in a local because the amount read below is guarded by it as
                // well as by the state check.
                viewModelJavaLangObjectNull = (viewModel) != null;
                if (viewModelJavaLangObjectNull) {




                    viewModelState = viewModel.getState();
                }




            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelJavaLangObjectNull) {
                        if(viewModelState != null) {
                            viewModelStateAmount = viewModelState.getAmount();
                        }
                }


                // String concatenation gives Float's default text: 1500.0f becomes "1500.0", and
                // 2.5E7f stays in exponent form as "2.5E7".
                viewModelStateAmountJavaLangString = ""+viewModelStateAmount;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField, viewModelStateAmountJavaLangString);
        }
        // The watcher is attached only on a full rebind, which the constructor triggers through
        // invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, amountListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((LoanTermsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: after the constructor the flags are 0x2, so 0x2 & 0x3 fills the text
                // and 0x2 & 0x2 attaches amountListener in the same pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {

        return false;
    }

    @Override
    public void setViewModel(@Nullable app.loan.terms.LoanTermsViewModel ViewModel) {
        // The model is stored before the 0x1 flag is raised under the lock; then the fixed id 3 is
        // notified and a rebind is requested.
        this.viewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

}
