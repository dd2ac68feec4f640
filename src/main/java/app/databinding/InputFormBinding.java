/*
 * Abstract binding base holding a LoanTermsViewModel and a single view reference. The constructor
 * receives seven views but keeps only inputField, so subclasses that need the others must hold
 * them themselves. getViewModel returns the protected viewModel field, which nothing in this class
 * assigns.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.loan.terms.LoanTermsViewModel;

public abstract class InputFormBinding extends ViewDataBinding {
    public final EditText inputField;

    protected LoanTermsViewModel viewModel;

    public InputFormBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnContinue, View divider, TextView inputLabel, TextView lblDescription, TextView lblDescriptionSpecs, Toolbar toolbar, EditText inputField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
    }

    public abstract void setViewModel(LoanTermsViewModel viewModel);

    public LoanTermsViewModel getViewModel() {
        return viewModel;
    }
}
