/*
 * Two-way binding between a password form and a ForgotPasswordViewModel. Values flow out in
 * executeBindings, which writes the model's new password, password and confirm password plus the
 * user's country code and phone into the views. They flow back through three
 * InverseBindingListener fields that copy each input's text into the matching model setter.
 * setViewModel raises bit 0x1 and invalidateAll sets 0x2; the texts are rewritten when either bit
 * is set, while the watchers are attached only under 0x2.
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
import androidx.databinding.ViewDataBinding;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.account.User;
import app.loans.ui.TextViewBindings;
import forgotpassword.ForgotPasswordViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ProfileBindingImpl extends ProfileBinding3 {

    /**
     * Slots 5 to 16 are found by id; slots 1 to 4, the four bound views, are not listed here and
     * are placed by mapBindings without this table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        sViewsWithIds.put(R.id.toolbar, 5);

        sViewsWithIds.put(R.id.lblPhoneNumber, 6);

        sViewsWithIds.put(R.id.lblValidationCode, 7);

        sViewsWithIds.put(R.id.lblInterestToPay, 8);

        sViewsWithIds.put(R.id.txtNewPasswordLayout, 9);

        sViewsWithIds.put(R.id.linearPassword, 10);

        sViewsWithIds.put(R.id.lblPasswordMin8, 11);

        sViewsWithIds.put(R.id.lblPasswordMinMayus, 12);

        sViewsWithIds.put(R.id.lblPasswordMinNumber, 13);

        sViewsWithIds.put(R.id.lblConfirmPassword, 14);

        sViewsWithIds.put(R.id.lblValidateConfirmPassword, 15);

        sViewsWithIds.put(R.id.btnSaveProfile, 16);

    }

    /**
     * 0x1 marks a new view model and 0x2 a full invalidate; the constructor's invalidateAll
     * replaces the initial all-ones value with 0x2.
     */
    public long mDirtyFlags = -1;

    public ProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seventeen slots: index 0 is the root ConstraintLayout and 16 is the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super constructor keeps slot 4 as newPasswordInput, 3 as passwordInput, 1 as
        // contactText and 2 as confirmPasswordInput.
        super(bindingComponent, root, 0
                , (Button) bindings[16]
                , (TextView) bindings[14]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[6]
                , (TextView) bindings[15]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[10]
                , (Toolbar) bindings[5]
                , (EditText) bindings[4]
                , (TextInputEditText) bindings[3]
                , (TextInputLayout) bindings[9]
                , (TextView) bindings[1]
                , (EditText) bindings[2]
        );

        ((ConstraintLayout) bindings[0]).setTag(null);

        this.newPasswordInput.setTag(null);

        this.passwordInput.setTag(null);

        this.contactText.setTag(null);

        this.confirmPasswordInput.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // The watcher fields are instance initializers, which Java runs after the super
        // constructor returns and before this body, so they are already set when the rebind
        // requested here attaches them.
        invalidateAll();
    }

    @Override
    public void setViewModel(ForgotPasswordViewModel viewModel) {

        // A null model is accepted: the next pass then writes null into every input.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ForgotPasswordViewModel viewModel = this.viewModel;

        java.lang.String phoneFormat = null;
        java.lang.String viewModelConfirmPassword = null;
        User viewModelUser = null;
        java.lang.String viewModelUserPhone = null;
        java.lang.String viewModelUserCountryCode = null;
        java.lang.String viewModelNewPassword = null;
        java.lang.String viewModelPassword = null;
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model every string stays null, and those nulls are what the inputs
                // receive.
                if (viewModel != null) {
                    // read viewModel.newPassword
                    viewModelNewPassword = viewModel.getNewPassword();
                    // read viewModel.user
                    viewModelUser = viewModel.getUser();
                    // read viewModel.confirmPassword
                    viewModelConfirmPassword = viewModel.getConfirmPassword();
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }


                // A null user leaves both parts null, yet the concatenation still runs: code +44
                // with phone 7000000 gives +447000000, while a missing user passes the text
                // nullnull to bindPhone.
                if (viewModelUser != null) {
                    // read viewModel.user.phone
                    viewModelUserPhone = viewModelUser.getPhone();
                    // read viewModel.user.countryCode
                    viewModelUserCountryCode = viewModelUser.getCountryCode();
                }


                // read viewModel.user.countryCode + viewModel.user.phone
                phoneFormat = (viewModelUserCountryCode) + (viewModelUserPhone);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.newPasswordInput, viewModelNewPassword);
            TextViewBindingAdapter.setText(this.passwordInput, viewModelPassword);
            TextViewBindings.bindPhone(this.contactText, phoneFormat);
            TextViewBindingAdapter.setText(this.confirmPasswordInput, viewModelConfirmPassword);
        }
        // Watchers are attached only on a full invalidate; replacing the model (0x1) keeps them,
        // and because each reads the model field when text changes, they follow the new model.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null, null, null, newPasswordWatcher);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordWatcher);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, confirmPasswordWatcher);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ForgotPasswordViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Copies the new-password input's text into setNewPassword; with a null model the edit is
     * dropped. The model is read when the text changes, not when the watcher is created.
     */
    public InverseBindingListener newPasswordWatcher = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Inverse of viewModel.newPassword
            java.lang.String newPasswordInputGetText = TextViewBindingAdapter.getTextString(newPasswordInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ForgotPasswordViewModel viewModel = ProfileBindingImpl.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setNewPassword(((java.lang.String) (newPasswordInputGetText)));
            }
        }
    };
    /**
     * Same pattern for the password input, writing to setPassword.
     */
    public InverseBindingListener passwordWatcher = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            java.lang.String passwordInputGetText = TextViewBindingAdapter.getTextString(passwordInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ForgotPasswordViewModel viewModel = ProfileBindingImpl.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setPassword(((java.lang.String) (passwordInputGetText)));
            }
        }
    };
    /**
     * Same pattern for the input passed as txtValidationCode, writing to setConfirmPassword.
     */
    public InverseBindingListener confirmPasswordWatcher = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Inverse of viewModel.confirmPassword
            java.lang.String confirmPasswordInputGetText = TextViewBindingAdapter.getTextString(confirmPasswordInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ForgotPasswordViewModel viewModel = ProfileBindingImpl.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setConfirmPassword(((java.lang.String) (confirmPasswordInputGetText)));
            }
        }
    };
}
