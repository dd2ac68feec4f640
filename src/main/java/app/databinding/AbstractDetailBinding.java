/*
 * Base binding type for a profile detail screen. It holds a ProfileViewModel and public references
 * to eight of the TextViews passed to its constructor, so callers can reach those views directly.
 * Subclasses implement setViewModel. getViewModel returns whatever mViewModel holds, and this
 * class never assigns that field itself.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import profile.ProfileViewModel;

public abstract class AbstractDetailBinding extends ViewDataBinding {
    /**
     * Stays null until a subclass assigns it, so getViewModel returns null before that.
     */
    protected ProfileViewModel mViewModel;

    public final TextView javaLangStringPassportLabel;
    public final TextView javaLangStringPassportValue;
    public final TextView txtMobile;
    public final TextView txtMobileLabel;
    public final TextView txtPayrollValue;
    public final TextView txtRemainingDays;
    public final TextView txtSeniority;
    public final TextView txtSeniorityValue;
    
    /**
     * The binding component, root view and local field count go straight to ViewDataBinding. Of
     * the view arguments, only the eight kept as public fields are stored by this class.
     */
    public AbstractDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView addressLabel
        , TextView addressValue
        , TextView birthDateLabel
        , TextView birthDateValue
        , TextView cedulaLabel
        , TextView cedulaValue
        , TextView emailLabel
        , TextView emailValue
        , TextView employeeLabel
        , TextView firstNamesLabel
        , TextView firstNamesValue
        , TextView javaLangStringCelular
        , TextView javaLangStringCiudad
        , TextView javaLangStringFechaContrato
        , TextView javaLangStringGap
        , TextView javaLangStringGenero
        , TextView javaLangStringNomina
        , LinearLayout loanListLayout
        , Toolbar toolbar
        , TextView javaLangStringPassportLabel
        , TextView javaLangStringPassportValue
        , TextView txtFullName
        , TextView txtMobile
        , TextView txtMobileLabel
        , TextView txtPayrollDate
        , TextView txtPayrollValue
        , TextView txtRemainingDays
        , TextView txtSeniority
        , TextView txtSeniorityValue
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.javaLangStringPassportLabel = javaLangStringPassportLabel;
        this.javaLangStringPassportValue = javaLangStringPassportValue;
        this.txtMobile = txtMobile;
        this.txtMobileLabel = txtMobileLabel;
        this.txtPayrollValue = txtPayrollValue;
        this.txtRemainingDays = txtRemainingDays;
        this.txtSeniority = txtSeniority;
        this.txtSeniorityValue = txtSeniorityValue;
    }

    /**
     * Abstract, so the assignment to mViewModel and any rebind scheduling happen in the subclass.
     */
    public abstract void setViewModel(ProfileViewModel viewModel);

    public ProfileViewModel getViewModel() {
        return mViewModel;
    }
}
