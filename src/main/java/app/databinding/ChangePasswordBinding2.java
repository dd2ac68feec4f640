/*
 * Keeps three password text fields and a ChangePasswordViewModel in step in both directions.
 * executeBindings copies the confirm password, the new password and the password form's password
 * into confirmedField, confirmedInput and inputField when the model changes or a full rebind is
 * requested. On a full rebind it also attaches the three InverseBindingListener fields, which copy
 * edited text back into the model. setViewModel and invalidateAll only set bits in mDirtyFlags and
 * request a rebind, so the views update on the next binding pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.account.User;
import app.changepassword.ChangePasswordViewModel;

public class ChangePasswordBinding2 extends AbstractFormBinding {
    // bit 0: view model changed, bit 1: full rebind requested
    public long mDirtyFlags;
    /**
     * Maps layout view ids to mapBindings slots 4 to 15; slot 0 is the root and slots 1 to 3 hold
     * the remaining views.
     */
    public static final SparseIntArray viewIndexes;

    public ChangePasswordBinding2(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings fills 16 slots, which the private constructor casts and hands to the
        // superclass in its own parameter order.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 16, null, viewIndexes));
    }

    private ChangePasswordBinding2(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (Button) bindings[15], (TextView) bindings[13], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[14], (LinearLayout) bindings[9], (Toolbar) bindings[4], (EditText) bindings[3], (TextInputEditText) bindings[2], (TextInputLayout) bindings[8], (TextInputEditText) bindings[1], (TextInputLayout) bindings[6]);
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.confirmedField.setTag(null);
        this.confirmedInput.setTag(null);
        this.inputField.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(ChangePasswordViewModel changePasswordViewModel) {
        this.mViewModel = changePasswordViewModel;
        synchronized (this) {
            // Sets bit 0; executeBindings treats bit 0 and bit 1 alike for the text, so a new
            // model rewrites all three fields.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ChangePasswordViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone makes the next pass rewrite the text and also reattach the text
            // watchers.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads the model when the text changes, not when the listener is attached, so edits reach
     * whichever model is current; with no model the text is dropped. It pairs confirmedField with
     * setConfirmPassword, and executeBindings fills that view from getConfirmPassword.
     */
    public InverseBindingListener passwordChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(confirmedField);
            ChangePasswordViewModel changePasswordViewModel = ChangePasswordBinding2.this.mViewModel;
            if (changePasswordViewModel != null) {
                changePasswordViewModel.setConfirmPassword(text);
            }
        }
    };
    /**
     * Edits to confirmedInput go to setNewPassword, matching the getNewPassword value that
     * executeBindings writes into that view.
     */
    public InverseBindingListener newPasswordChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(confirmedInput);
            ChangePasswordViewModel changePasswordViewModel = ChangePasswordBinding2.this.mViewModel;
            if (changePasswordViewModel != null) {
                changePasswordViewModel.setNewPassword(text);
            }
        }
    };
    /**
     * Edits to inputField go to the password form's setPassword; if getPasswordForm returns null,
     * the edit is not stored.
     */
    public InverseBindingListener confirmPasswordChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputField);
            ChangePasswordViewModel changePasswordViewModel = ChangePasswordBinding2.this.mViewModel;
            if ((changePasswordViewModel != null) && (changePasswordViewModel.getPasswordForm() != null)) {
                changePasswordViewModel.getPasswordForm().setPassword(text);
            }
        }
    };

    @Override
    public void executeBindings() {
        String password;
        long dirtyFlags;
        String newPassword;
        String confirmPassword;
        synchronized (this) {
            // The flags are read and cleared together under the lock, so a setViewModel call
            // during this pass leaves bit 0 set for a following pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ChangePasswordViewModel changePasswordViewModel = this.mViewModel;
        // Mask 3 covers both bits: setViewModel leaves the flags at 1 and invalidateAll leaves
        // them at 2, and either gives a non-zero result.
        if ((dirtyFlags & 3) != 0) {
            if (changePasswordViewModel != null) {
                confirmPassword = changePasswordViewModel.getConfirmPassword();
                newPassword = changePasswordViewModel.getNewPassword();
            } else {
                newPassword = null;
                confirmPassword = null;
            }
            // A null view model or a null passwordForm gives a null password, which clears
            // inputField.
            User user = changePasswordViewModel != null ? changePasswordViewModel.getPasswordForm() : null;
            password = user != null ? user.getPassword() : null;
        } else {
            password = null;
            newPassword = null;
            confirmPassword = null;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.confirmedField, confirmPassword);
            TextViewBindingAdapter.setText(this.confirmedInput, newPassword);
            TextViewBindingAdapter.setText(this.inputField, password);
        }
        if ((dirtyFlags & 2) != 0) {
            // Watchers are attached only on bit 1, so the first pass writes the initial text
            // before any listener exists and that text is not echoed back into the model. Later
            // model changes keep the same watchers.
            TextViewBindingAdapter.setTextWatcher(this.confirmedField, null, null, null, passwordChanged);
            TextViewBindingAdapter.setTextWatcher(this.confirmedInput, null, null, null, newPasswordChanged);
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, confirmPasswordChanged);
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        // mapBindings finds each id listed here and places the view in the given slot for the
        // constructor's casts.
        sparseIntArray.put(R.id.btnSavePassword, 15);
        viewIndexes.put(R.id.lblConfirmPassword, 13);
        viewIndexes.put(R.id.lblInterestToPay, 7);
        viewIndexes.put(R.id.lblOldPassword, 5);
        viewIndexes.put(R.id.lblPasswordMin8, 10);
        viewIndexes.put(R.id.lblPasswordMinMayus, 11);
        viewIndexes.put(R.id.lblPasswordMinNumber, 12);
        viewIndexes.put(R.id.lblValidateConfirmPassword, 14);
        viewIndexes.put(R.id.linearPassword, 9);
        viewIndexes.put(R.id.toolbar, 4);
        viewIndexes.put(R.id.txtNewPasswordLayout, 8);
        viewIndexes.put(R.id.txtPasswordLayout, 6);
    }
}
