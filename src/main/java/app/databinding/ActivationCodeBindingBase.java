/*
 * Holds the four code EditText views and the PhoneVerifyViewModel for the code entry binding that
 * its subclass fills and drives. The constructor receives every view of the layout but keeps only
 * the four inputs as fields; the rest are accepted and not stored. getViewModel returns whatever
 * the last setViewModel put in mPresenter.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.confirmphone.PhoneVerifyViewModel;

public abstract class ActivationCodeBindingBase extends ViewDataBinding {

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final EditText fourthInput;

    /**
     * Set by the subclass's setViewModel and read by its executeBindings and inverse listeners; it
     * is null until a model is set.
     */
    @Bindable
    protected PhoneVerifyViewModel mPresenter;

    @NonNull
    public final EditText secondInput;

    @NonNull
    public final EditText thirdInput;

    public ActivationCodeBindingBase(Object bindingComponent, View root, int localFieldCount
          , Button btnActivateAccount
          , TextView lblActivationCode
          , TextView lblChangeNumber
          , TextView lblInfoDetail
          , TextView lblLogout
          , TextView lblPersonalInfo
          , TextView lblSendCodeAgain
          , TextView textView4
          , Toolbar toolbar
          , EditText txtFirstInput
          , EditText txtSecondInput
          , EditText txtThirdInput
          , EditText txtFourthInput
          , TextView txtSecondsLeft
    ) {
        super(bindingComponent, root, localFieldCount);
        // Fields are filled from the txt-named parameters by position, so the subclass's argument
        // order must match this parameter list exactly.
        this.firstInput = txtFirstInput;
        this.fourthInput = txtFourthInput;
        this.secondInput = txtSecondInput;
        this.thirdInput = txtThirdInput;
    }

    public abstract void setViewModel(
          @Nullable PhoneVerifyViewModel presenter);

    public PhoneVerifyViewModel getViewModel() {
        return mPresenter;
    }
}
