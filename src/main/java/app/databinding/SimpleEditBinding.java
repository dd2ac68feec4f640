/*
 * Abstract base for a one-field edit form: it keeps only the EditText passed as
 * confirmCommentView, exposed as passwordField, and holds the LoanRejectViewModel that a subclass
 * sets through setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.loan.reject.LoanRejectViewModel;

public abstract class SimpleEditBinding extends ViewDataBinding {
    public final EditText passwordField;
    protected LoanRejectViewModel model;
    
    public abstract void setModel(LoanRejectViewModel viewModel);
    
    public SimpleEditBinding(Object component, View container, int childCount, Button btnContinue, TextView lblLoanRequestSubtitle, TextView lblLoanRequestTitle, Toolbar toolbar, EditText confirmCommentView) {
        super(component, container, childCount);
        // The button, labels and toolbar are accepted to match the layout and then dropped.
        this.passwordField = confirmCommentView;
    }

    public LoanRejectViewModel getModel() {
        return model;
    }
}
