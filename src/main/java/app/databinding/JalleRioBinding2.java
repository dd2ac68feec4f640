/*
 * Binds the employee number of a JalleRioViewModel's BudgetKey both ways to the amountInput
 * EditText, on a form with three file panels and a save button. setFormViewModel marks bit 1 and
 * schedules executeBindings, which copies the number into the field. invalidateAll marks bit 2,
 * which also does that and installs mTextListener as the field's text watcher. Edits in the field
 * then flow back through mTextListener into the same BudgetKey. Both directions do nothing when
 * the model or its BudgetKey is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import app.jallerio.JalleRioViewModel;
import app.payroll.receipt.BudgetKey;

public class JalleRioBinding2 extends FormInputBinding {
    /**
     * Bit 1 means the model was replaced and bit 2 means a full invalidation. It is read and
     * written only under synchronized(this).
     */
    public long mDirtyFlags;
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.lblSendJalleRio, 3);
        viewIds.put(R.id.lblReasonReject, 4);
        viewIds.put(R.id.txtReasonReject, 5);
        viewIds.put(R.id.lblEmployeeNumber, 6);
        viewIds.put(R.id.lblJalleRio, 7);
        viewIds.put(R.id.llyTwoFrameLayout, 8);
        viewIds.put(R.id.llyJalleRioFile, 9);
        viewIds.put(R.id.imgJalleRioFile, 10);
        viewIds.put(R.id.imgIconJalleRio, 11);
        viewIds.put(R.id.lblJalleRioFile, 12);
        viewIds.put(R.id.llyJalleRioFile2, 13);
        viewIds.put(R.id.imgJalleRioFile2, 14);
        viewIds.put(R.id.imgIconJalleRio2, 15);
        viewIds.put(R.id.lblJalleRioFile2, 16);
        viewIds.put(R.id.llyJalleRioFile3, 17);
        viewIds.put(R.id.imgJalleRioFile3, 18);
        viewIds.put(R.id.imgIconJalleRio3, 19);
        viewIds.put(R.id.lblJalleRioFile3, 20);
        viewIds.put(R.id.btnSave, 21);
    }

    public JalleRioBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 22 slots, indices 0 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, viewIds));
    }

    private JalleRioBinding2(androidx.databinding.DataBindingComponent localBindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, slot 21
        // (btnSave) comes first, and slot 1 is the EditText just before slot 5.
        super(localBindingComponent, root, 0, (android.widget.Button) bindings[21], (android.widget.ImageView) bindings[11], (android.widget.ImageView) bindings[15], (android.widget.ImageView) bindings[19], (android.widget.ImageView) bindings[10], (android.widget.ImageView) bindings[14], (android.widget.ImageView) bindings[18], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[20], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3], (android.widget.FrameLayout) bindings[9], (android.widget.FrameLayout) bindings[13], (android.widget.FrameLayout) bindings[17], (android.widget.LinearLayout) bindings[8], (androidx.appcompat.widget.Toolbar) bindings[2], (android.widget.EditText) bindings[1], (android.widget.TextView) bindings[5]);
        // invalidateAll below replaces -1 with 2.
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags left by the layout on the views this binding drives are cleared.
        this.amountInput.setTag(null);
        // Lets the binding be found later from the root view.
        root.setTag(R.id.dataBinding, this);
        // Leaves bit 2 set, which executeBindings() needs before it passes mTextListener to amountInput.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Flags are read and cleared under the lock. A setter that runs during the rest of executeBindings()
        // then sets its bit again for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Copied into a local once, so the whole pass works on one model reference.
        JalleRioViewModel formViewModel = this.formViewModel;
        BudgetKey formViewModelBudgetKes = null;
        java.lang.String amountInputEmployeeNumber = null;
        // Mask 3 covers both a model change and an invalidation. With a null model or BudgetKey,
        // setText receives null. Example: after only setFormViewModel the flags are 1, so 1 & 3 =
        // 1 and the text is reloaded.
        if ((dirtyFlags & ((long) 3)) != 0) {
            if (formViewModel != null) {
                formViewModelBudgetKes = formViewModel.getBudgetKeys();
            }
            if (formViewModelBudgetKes != null) {
                amountInputEmployeeNumber = formViewModelBudgetKes.getEmployeeNumber();
            }
        }
        if ((dirtyFlags & ((long) 3)) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountInput, amountInputEmployeeNumber);
        }
        // The watcher is installed only on invalidation. After only setFormViewModel, 1 & 2 = 0,
        // so the watcher from the constructor's pass stays attached.
        if ((dirtyFlags & 2) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, null, mTextListener);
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
            setFormViewModel((JalleRioViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces every pending bit with 2. Because mask 3 includes 2, the next pass still
            // reloads the text, so a model change set before this is still applied.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int variableId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setFormViewModel(JalleRioViewModel FormViewModel) {
        // Bit 1 makes the next executeBindings() reload the employee number into amountInput.
        this.formViewModel = FormViewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        // requestRebind defers executeBindings, so several setter calls before the next frame
        // share one pass.
        requestRebind();
    }

    // Copies the edited employee number back into the bound model.
    public androidx.databinding.InverseBindingListener mTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The text is read as a String before the null checks and is dropped when there is no
            // model or BudgetKey.
            java.lang.String amountInputEmployeeNumber = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(amountInput);
            JalleRioViewModel formViewModel = JalleRioBinding2.this.formViewModel;

            boolean formViewModelJavaLangObjectNull = false;
            BudgetKey formViewModelBudgetKes = null;

            // The same flag variable is reused for both null checks.
            formViewModelJavaLangObjectNull = (formViewModel) != (null);
            if (formViewModelJavaLangObjectNull) {

                formViewModelBudgetKes = formViewModel.getBudgetKeys();

                formViewModelJavaLangObjectNull = (formViewModelBudgetKes) != (null);
                if (formViewModelJavaLangObjectNull) {
                    // Writes only to the model; no dirty bit is set, so the field is not rebound
                    // by this change.
                    formViewModelBudgetKes.setEmployeeNumber(amountInputEmployeeNumber);
                }
            }
        }
    };
}
