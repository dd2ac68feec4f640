/*
 * Keeps a BankAccountViewModel and four input views for a bank account form; the many label,
 * button, image and layout views passed to the constructor are not kept.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.ui.uploads.BankAccountViewModel;
import br.com.sapereaude.maskedEditText.MaskedEditText;

public abstract class MaskedFormBinding extends ViewDataBinding {

    /**
     * Set by the subclass's setViewModel and returned unchanged by getViewModel.
     */
    protected BankAccountViewModel viewModel;
    public final EditText clabeInput;
    public final MaskedEditText clabeMask;
    public final EditText emailInput;
    public final MaskedEditText rfcMask;


    /**
     * clabeInput, rfcMask, clabeMask and emailInput come last in that order, and each is assigned
     * to the field of the same name, so a subclass must pass the views in exactly that order.
     */
    public MaskedFormBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnCleanAll, TextView btnCleanAll2, Button btnSaveAccount, ImageView imgBack, ImageView imgBackNoForm, TextView txtClabe, TextView txtCompany, TextView txtEmail, TextView txtFormLabel, TextView txtMaskedHint, TextView txtMaskedHint2, TextView txtMessage, TextView txtName, LinearLayout llyClabeContainer, LinearLayout llyDataHeader, FrameLayout llyDataLayout, Toolbar toolbar, TextView txtThanks, EditText clabeInput, MaskedEditText rfcMask, MaskedEditText clabeMask, EditText emailInput, TextView rfcEdit, TextView txtWhatRfc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clabeInput = clabeInput;
        this.clabeMask = clabeMask;
        this.emailInput = emailInput;
        this.rfcMask = rfcMask;
    }

    public abstract void setViewModel(BankAccountViewModel viewModel);

    public BankAccountViewModel getViewModel() {
        return viewModel;
    }
}
