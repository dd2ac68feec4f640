/*
 * Abstract base for phone and password form bindings. Of the views passed to its constructor it
 * keeps only the two masked phone fields and the password field, as public finals, and it holds
 * the ViewState that a subclass sets through setModel and binds into those fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.state.ViewState;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

public abstract class PhoneNumberBinding extends ViewDataBinding {
    public final MaskedEditText confirmPhoneField;
    public final MaskedEditText phoneField;

    public final TextInputEditText passwordField;
    
    /**
     * Protected so the subclass can read it both in its bind pass and in its inverse text
     * listeners.
     */
    protected ViewState model;
    
    public abstract void setModel(ViewState viewState);

    /**
     * Only phone, passwordView and confirmPhone are stored; the remaining views are accepted to
     * match the layout and then dropped.
     */
    public PhoneNumberBinding(Object bindingComponent, View container, int childCount, Button button, TextView lblConfirmPhone, CountryCodePicker lblCt1, CountryCodePicker confirmCountryCode, TextView lblPhone, TextView lblPassword, Toolbar toolbar, MaskedEditText phone, TextInputEditText passwordView, TextInputLayout passwordLayout, MaskedEditText confirmPhone) {
        super(bindingComponent, container, childCount);
        this.phoneField = phone;
        this.passwordField = passwordView;
        this.confirmPhoneField = confirmPhone;
    }

    public ViewState getModel() {
        return model;
    }
}
