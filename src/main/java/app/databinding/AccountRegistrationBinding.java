/*
 * Declares the abstract binding for the account registration screen. Subclasses receive the
 * inflated views through the constructor and must implement setViewModel, while getViewModel
 * returns whatever they stored in mViewModel. Only the bank name, CLABE and card number inputs are
 * kept as public fields; the other views handed to the constructor are not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.jaiselrahman.hintspinner.HintSpinner;

import app.address.coroutines.RepositoryHolder;

public abstract class AccountRegistrationBinding extends ViewDataBinding {
    /**
     * Holds the model a subclass's setViewModel records; it stays null until that call.
     */
    protected RepositoryHolder mViewModel;
    public final EditText bankNameInput;
    public final EditText clabeInput;
    public final EditText cardNumberInput;

    /**
     * The first three arguments go to ViewDataBinding. The view arguments follow a fixed order, so
     * a subclass must pass them in exactly this sequence or the three stored inputs end up holding
     * the wrong views.
     */
    public AccountRegistrationBinding(Object _bindingComponent, View _root,
        int _localFieldCount
        , Button btnDeductions
        , ImageView imgPayrollFile
        , ImageView imgIcon
        , TextView lblBank
        , TextView lblBankAccountChange
        , TextView lblCardNumber
        , TextView lblCardNumberConfirmation
        , TextView lblClabe
        , TextView lblInstructionsOfRegistration
        , TextView lblNoJobChange
        , TextView lblPayrollFile
        , TextView lblRFCOfYourEmployer
        , FrameLayout llyPayrollFile
        , HintSpinner rfcInput
        , HintSpinner spnCompany
        , Toolbar toolbar
        , EditText bankNameInput
        , EditText txtComments
        , EditText clabeInput
        , TextView txtAdvice
        , EditText txtCardNumberConfirmation
        , EditText cardNumberInput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bankNameInput = bankNameInput;
        this.clabeInput = clabeInput;
        this.cardNumberInput = cardNumberInput;
    }

    public abstract void setViewModel(RepositoryHolder vm);

    public RepositoryHolder getViewModel() {
        return mViewModel;
    }
}
