/*
 * Binds the loan risk screen's comments field in both directions: executeBindings copies
 * viewModel.state.comments into the field, and textListener copies each edit back into the same
 * state. setViewModel sets dirty bit 0x1 and invalidateAll sets 0x2; the text is refreshed when
 * either bit is set, while the text watcher is installed only on a full rebind. The other screen
 * views are found by id and not touched by this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import info.hoang8f.android.segmented.SegmentedGroup;
import loan.Loan;
import app.risk.RiskViewModel;

/**
 * Loan Risk capabilities.
 */
public class RiskBinding extends AbstractRiskBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 2 to 12 are found by id; slot 1 is the comments field and slot 0 the root,
        // matching the casts in the constructor.
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.lblLoanRisk, 3);
        viewIdMap.put(R.id.sgtRisk, 4);
        viewIdMap.put(R.id.opt1, 5);
        viewIdMap.put(R.id.opt2, 6);
        viewIdMap.put(R.id.opt3, 7);
        viewIdMap.put(R.id.opt4, 8);
        viewIdMap.put(R.id.opt5, 9);
        viewIdMap.put(R.id.lblRiskDesc, 10);
        viewIdMap.put(R.id.lblComments, 11);
        viewIdMap.put(R.id.btnSave, 12);
    }
    // listeners
    public InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // copies the edited comments back into the loan state
            String editTextValue = TextViewBindingAdapter.getTextString(commentsInput);
            // Read from the outer binding at edit time, so edits made before setViewModel, or
            // while the state is null, are dropped rather than stored.
            RiskViewModel viewModel = RiskBinding.this.viewModel;

            boolean dataValid = (viewModel != null);

            if (dataValid) {
                Loan viewModelState = viewModel.getState();
                boolean viewModelStateValid = viewModelState != null;

                if (viewModelStateValid) {
                    // viewModel.state != null => viewModel.state.comments = editTextValue
                    viewModelState.setComments(editTextValue);
                }
            }
        }
    };
    public long mDirtyFlags;

    public RiskBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: the root, the comments field and the eleven ids in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13 /* = NUM_BINDINGS */, null, viewIdMap));
    }

    private RiskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[3]
                , (TextView) bindings[10]
                , (RadioButton) bindings[5]
                , (RadioButton) bindings[6]
                , (RadioButton) bindings[7]
                , (RadioButton) bindings[8]
                , (RadioButton) bindings[9]
                , (SegmentedGroup) bindings[4]
                , (Toolbar) bindings[2]
                , (EditText) bindings[1]
        );
        // initialize mDirtyFlags
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.commentsInput.setTag(null);
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((app.risk.RiskViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x2 installs the text watcher, so it is attached once per full rebind; the
            // value also matches the 0x3 text mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable RiskViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Example: after the first pass clears the flags, setViewModel leaves 0x1; 0x1 & 0x3
            // refreshes the comment text, and 0x1 & 0x2 is zero, so the watcher is not installed
            // again.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        RiskViewModel viewModel = this.viewModel;
        Loan viewModelState = null;
        String viewModelStateComments = null;

        // A null view model or a null state leaves the comments null, which clears the field.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                // read viewModel.state
                viewModelState = viewModel.getState();
            }
            if (viewModelState != null) {
                // read viewModel.state.comments
                viewModelStateComments = viewModelState.getComments();
            }
        }
        if ((dirtyFlags & 0x3) != 0) {

            // TextViewBindingAdapter.setText skips the write when the field already shows the same
            // characters.
            TextViewBindingAdapter.setText(this.commentsInput, viewModelStateComments);
        }
        if ((dirtyFlags & 0x2) != 0) {

            // The three null arguments leave the before, on and after text-change hooks empty;
            // textListener is notified after each change.
            TextViewBindingAdapter.setTextWatcher(this.commentsInput, null, null, null, textListener);
        }
    }
}
