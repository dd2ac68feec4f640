/*
 * Base binding type for a loan-reason screen that holds a LoanDescViewModel and exposes the
 * description EditText. Subclasses implement setViewModel, and getViewModel returns null until one
 * assigns mViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.jaiselrahman.hintspinner.HintSpinner;
import loan.purposes.LoanDescViewModel;

public abstract class AbstractLoanReasonBinding extends ViewDataBinding {
    protected LoanDescViewModel mViewModel;

    public final EditText txtDescription;
    
    /**
     * Of the view arguments, only txtDescription is stored here.
     */
    public AbstractLoanReasonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnContinueTerms
        , TextView lblDescription
        , TextView lblDescriptionSpecs
        , TextView lblLoanReason
        , HintSpinner spnReason
        , Toolbar toolbar
        , EditText txtDescription
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtDescription = txtDescription;
    }

    public abstract void setViewModel(LoanDescViewModel viewModel);

    public LoanDescViewModel getViewModel() {
        return mViewModel;
    }
}
