/*
 * Abstract binding base for a sign-in layout whose model is a TransactionDetailViewModel held in
 * viewModel, stored by a subclass and read through getViewModel. Of the ten views the constructor
 * receives, only the masked phone input is kept, as phoneNumberInput, which the subclass binds
 * two-way to the model's stored phone.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import detail.TransactionDetailViewModel;

public abstract class SignInBinding extends ViewDataBinding {
    protected TransactionDetailViewModel viewModel;

    public final MaskedEditText phoneNumberInput;

    public SignInBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnContactUs, Button btnSignIn, ImageView imgLogo, CountryCodePicker lblCountryCode, TextView lblRememberUser, TextView lblUser, LinearLayout llyNeedHelp, Switch switchUser, MaskedEditText phoneNumberInput, TextView txtVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneNumberInput = phoneNumberInput;
    }

    public abstract void setViewModel(TransactionDetailViewModel viewModel);

    public TransactionDetailViewModel getViewModel() {
        return viewModel;
    }
}
