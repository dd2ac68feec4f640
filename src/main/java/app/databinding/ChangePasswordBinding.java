/*
 * Declares the abstract binding for a password-change screen; it holds a password field, a confirm
 * field, a hint label, and a SignUpViewModel that ChangePasswordBindingImpl binds.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.signup.SignUpViewModel;

public abstract class ChangePasswordBinding extends ViewDataBinding {
    public final EditText passwordField;

    /**
     * Forwards the component, root and local field count to ViewDataBinding and stores three views
     * as fields; the other views passed in are not kept, so code using this type cannot reach
     * them.
     */
    public ChangePasswordBinding(Object obj, View root, int localFieldCount, Button btnSavePassword, CheckBox chkAcceptPrivacy, CheckBox chkAcceptTermsConditions, TextView lblAcceptPrivacy, TextView lblAcceptTermsConditions, TextView lblChangePasswordHeader, TextView lblConfirmPassword, TextView lblHaveRegisterCode, TextView lblNewPassword, TextView lblPasswordMin8, TextView lblPasswordMinMayus, TextView lblPasswordMinNumber, TextView lblPhone, TextView lblRegisterCode, TextView lblValidateConfirmPassword, TextView lblWillChangeYourPassword, LinearLayout linearPassword, LinearLayout llyPrivacy, LinearLayout llyTermsConditions, TextView textView4, Toolbar toolbar, EditText txtCode, EditText passwordField, TextInputEditText confirmField, TextInputLayout txtPasswordLayout, TextView hintLabel) {
        super(obj, root, localFieldCount);
        this.passwordField = passwordField;
        this.confirmField = confirmField;
        this.hintLabel = hintLabel;
    }

    public final TextInputEditText confirmField;
    /**
     * Assigned in the subclass's setViewModel and returned by getViewModel; it stays null until
     * set.
     */
    protected SignUpViewModel viewModel;
    public final TextView hintLabel;

    /**
     * ChangePasswordBindingImpl assigns viewModel here, marks its dirty flags and schedules a
     * rebind.
     */
    public abstract void setViewModel(SignUpViewModel signUpViewModel);

    public SignUpViewModel getViewModel() {
        return viewModel;
    }
}
