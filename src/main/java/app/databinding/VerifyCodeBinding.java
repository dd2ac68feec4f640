/*
 * Abstract binding base for a code-verification screen whose model field, viewModel, is typed as
 * LoginDataSource, set by a subclass's setViewModel and returned by getViewModel. The constructor
 * receives twelve views and keeps two: the view passed as otpInput becomes codeInput, and the one
 * passed as txtPhone becomes messageText.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import login.coroutines.LoginDataSource;

public abstract class VerifyCodeBinding extends ViewDataBinding {
    protected LoginDataSource viewModel;

    public final TextInputEditText codeInput;

    public final TextView messageText;

    public VerifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSendCode, TextView btnTryAnotherWay, TextView lblPhoneNumber, TextView lblValidationCode, TextView lblVerifyCode, TextView lblName, LinearLayout linearSendCode, Toolbar toolbar, TextInputEditText otpInput, TextInputLayout otpLayout, TextView txtPhone, TextView txtVerifyCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeInput = otpInput;
        this.messageText = txtPhone;
    }

    public abstract void setViewModel(LoginDataSource viewModel);

    public LoginDataSource getViewModel() {
        return viewModel;
    }
}
