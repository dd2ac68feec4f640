/*
 * Binds a password-change layout to a SignUpViewModel. passwordField shows and edits the view
 * model's confirm password, confirmField shows and edits the user data's password, and hintLabel
 * shows the user's country code joined to the phone. setViewModel and invalidateAll mark
 * dirtyFlags and request a rebind. executeBindings takes the flags, pushes the values into the
 * views, and on a full pass attaches two watchers that copy edits back; all flag reads and writes
 * hold the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import app.loans.ui.TextViewBindings;
import app.signup.SignUpViewModel;

public class ChangePasswordBindingImpl extends ChangePasswordBinding {

    /**
     * Maps layout ids to slots of the 27-entry bindings array; slot 0 is the root and slots 1 to 3
     * hold hintLabel, confirmField and passwordField, which are not listed here.
     */
    public static final SparseIntArray viewIds;
    /**
     * Bit 1 marks a new view model and bit 2 a full pass; the constructor's invalidateAll sets
     * this to 2.
     */
    public long dirtyFlags = -1L;

    /**
     * Writes passwordField's text into the view model's confirm password whenever a view model is
     * set.
     */
    public InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String confirmPassword = TextViewBindingAdapter.getTextString(passwordField);
            SignUpViewModel viewModel = ChangePasswordBindingImpl.this.viewModel;

            if (viewModel != null) {
                viewModel.setConfirmPassword(confirmPassword);
            }
        }
    };
    /**
     * Writes confirmField's text into the user data's password, and skips this when the view model
     * or its user data is null.
     */
    public InverseBindingListener confirmWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String userPass = TextViewBindingAdapter.getTextString(confirmField);
            SignUpViewModel viewModel = ChangePasswordBindingImpl.this.viewModel;

            if (viewModel != null && viewModel.getUserData() != null) {
                viewModel.getUserData().setPassword(userPass);
            }
        }
    };

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 4);
        viewIds.put(R.id.lblWillChangeYourPassword, 5);
        viewIds.put(R.id.lblChangePasswordHeader, 6);
        viewIds.put(R.id.lblPhone, 7);
        viewIds.put(R.id.lblNewPassword, 8);
        viewIds.put(R.id.txtPasswordLayout, 9);
        viewIds.put(R.id.linearPassword, 10);
        viewIds.put(R.id.lblPasswordMin8, 11);
        viewIds.put(R.id.lblPasswordMinMayus, 12);
        viewIds.put(R.id.lblPasswordMinNumber, 13);
        viewIds.put(R.id.lblConfirmPassword, 14);
        viewIds.put(R.id.lblValidateConfirmPassword, 15);
        viewIds.put(R.id.lblHaveRegisterCode, 16);
        viewIds.put(R.id.lblRegisterCode, 17);
        viewIds.put(R.id.txtCode, 18);
        viewIds.put(R.id.llyTermsConditions, 19);
        viewIds.put(R.id.chkAcceptTermsConditions, 20);
        viewIds.put(R.id.lblAcceptTermsConditions, 21);
        viewIds.put(R.id.llyPrivacy, 22);
        viewIds.put(R.id.chkAcceptPrivacy, 23);
        viewIds.put(R.id.lblAcceptPrivacy, 24);
        viewIds.put(R.id.btnSavePassword, 25);
        viewIds.put(R.id.textView4, 26);
    }

    /**
     * Fills a 27-slot array from the root using viewIds before the private constructor runs.
     */
    public ChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, null, viewIds));
    }

    private ChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must agree with viewIds: btnSavePassword is put at 25 and read as
        // bindings[25], so a mismatch hands the wrong view to the superclass or fails the cast.
        super(bindingComponent, root, 0, (Button) bindings[25], (CheckBox) bindings[23], (CheckBox) bindings[20], (TextView) bindings[24], (TextView) bindings[21], (TextView) bindings[6], (TextView) bindings[14], (TextView) bindings[16], (TextView) bindings[8], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[7], (TextView) bindings[17], (TextView) bindings[15], (TextView) bindings[5], (LinearLayout) bindings[10], (LinearLayout) bindings[22], (LinearLayout) bindings[19], (TextView) bindings[26], (Toolbar) bindings[4], (EditText) bindings[18], (EditText) bindings[3], (TextInputEditText) bindings[2], (TextInputLayout) bindings[9], (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.passwordField.setTag(null);
        this.confirmField.setTag(null);
        this.hintLabel.setTag(null);
        // Registers this binding on the root and schedules the first full pass.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(SignUpViewModel viewModel) {
        // Sets bit 1 under the lock, notifies property id 3 and asks for a rebind; bit 2 stays
        // clear, so this call alone does not attach the watchers.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        // Zeroes the flags in the same locked step that reads them, so changes made during this
        // pass stay set for the next one.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SignUpViewModel viewModel = this.viewModel;
        String phoneFormatted = null;
        String password = null;
        String confirmPassword = null;
        // Either bit causes the three values to be read and written; with neither bit set they all
        // stay null and no text is set.
        long viewModelFlags = 3 & flags;
        if (viewModelFlags != 0) {
            password = viewModel != null ? viewModel.getConfirmPassword() : null;
            User userData = viewModel != null ? viewModel.getUserData() : null;
            String userPhone = null;
            String userCountryCode = null;
            // With userData null, the password, phone and country code stay null, while the
            // confirm password still comes from the view model.
            if (userData != null) {
                String userPassword = userData.getPassword();
                userPhone = userData.getPhone();
                userCountryCode = userData.getCountryCode();
                confirmPassword = userPassword;
            }
            // This is still computed, with nulls, when viewModel or userData is null.
            phoneFormatted = (userCountryCode) + (userPhone);
        }
        // hintLabel receives the joined string: for example, country code "+1" and phone "5550100"
        // give "+15550100".
        if (viewModelFlags != 0) {
            TextViewBindingAdapter.setText(this.passwordField, password);
            TextViewBindingAdapter.setText(this.confirmField, confirmPassword);
            TextViewBindings.bindPhone(this.hintLabel, phoneFormatted);
        }
        // Watchers are attached only on a full pass (bit 2), for example after invalidateAll.
        if ((flags & 2) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.passwordField, null, null, null, this.passwordWatcher);
            TextViewBindingAdapter.setTextWatcher(this.confirmField, null, null, null, this.confirmWatcher);
        }
    }

    /**
     * Returns true while any flag bit is set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Handles only BR.viewModel and returns false for other ids; a value that is not a
     * SignUpViewModel throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SignUpViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Overwrites the flags with 2, so the next pass sets the texts and attaches the watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Returns false because no observable fields are registered (the local field count is 0).
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }
}
