/*
 * Abstract binding base for a password form driven by a ForgotPasswordViewModel held in viewModel,
 * set by a subclass's setViewModel and read through getViewModel. The constructor receives sixteen
 * views and keeps four for subclasses: two password inputs, a contact label and a confirmation
 * input.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import forgotpassword.ForgotPasswordViewModel;

public abstract class ProfileBinding3 extends ViewDataBinding {
    protected ForgotPasswordViewModel viewModel;

    public final EditText newPasswordInput;

    public final TextInputEditText passwordInput;

    public final TextView contactText;

    public final EditText confirmPasswordInput;

    /**
     * txtPhone becomes contactText and txtValidationCode becomes confirmPasswordInput; the other
     * twelve view arguments are not stored.
     */
    public ProfileBinding3(Object _bindingComponent, View _root, int _localFieldCount, Button btnSaveProfile, TextView lblConfirmPassword, TextView lblInterestToPay, TextView lblPasswordMin8, TextView lblPasswordMinMayus, TextView lblPasswordMinNumber, TextView lblPhoneNumber, TextView lblValidateConfirmPassword, TextView lblValidationCode, LinearLayout linearPassword, Toolbar toolbar, EditText newPasswordInput, TextInputEditText passwordInput, TextInputLayout txtNewPasswordLayout, TextView txtPhone, EditText txtValidationCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.newPasswordInput = newPasswordInput;
        this.passwordInput = passwordInput;
        this.contactText = txtPhone;
        this.confirmPasswordInput = txtValidationCode;
    }

    public abstract void setViewModel(ForgotPasswordViewModel viewModel);

    public ForgotPasswordViewModel getViewModel() {
        return viewModel;
    }
}
