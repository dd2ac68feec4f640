/*
 * Base binding type for a change-password form. It keeps a ChangePasswordViewModel and exposes
 * three of its input views as public fields. Subclasses implement setViewModel, and getViewModel
 * only returns mViewModel, which is null until a subclass assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.changepassword.ChangePasswordViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AbstractFormBinding extends ViewDataBinding {
    protected ChangePasswordViewModel mViewModel;

    public final android.widget.EditText confirmedField;
    public final TextInputEditText confirmedInput;
    public final TextInputEditText inputField;


    /**
     * Only confirmedField, confirmedInput and inputField are stored. The button, labels, layout,
     * toolbar and both TextInputLayouts are accepted but not kept by this class.
     */
    public AbstractFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnChangePassword
        , TextView txtCPassword1
        , TextView txtCPassword13
        , TextView txtCPassword2
        , TextView txtCPassword3
        , TextView txtCPassword5
        , TextView txtCPassword6
        , TextView txtCPassword7
        , LinearLayout loanListLayout
        , Toolbar toolbar
        , android.widget.EditText confirmedField
        , TextInputEditText confirmedInput
        , TextInputLayout textField
        , TextInputEditText inputField
        , TextInputLayout textField1
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmedField = confirmedField;
        this.confirmedInput = confirmedInput;
        this.inputField = inputField;
    }

    public abstract void setViewModel(ChangePasswordViewModel viewModel);

    public ChangePasswordViewModel getViewModel() {
        return mViewModel;
    }
}
