/*
 * Abstract binding base for an issue form; it holds an IssueAddViewModel in viewModel, which a
 * subclass's setViewModel stores and getViewModel returns.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.jaiselrahman.hintspinner.HintSpinner;

import app.issue.add.IssueAddViewModel;

public abstract class ContactFormBinding extends ViewDataBinding {
    protected IssueAddViewModel viewModel;

    public final EditText inputField;

    /**
     * Of the seven views passed in, only txtMessage is kept, as inputField; a subclass that needs
     * any other view must find it itself.
     */
    public ContactFormBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAttachFile, TextView btnContactUs, TextView lblAttachedFile, TextView lblHelpChose, HintSpinner issueTypeSpinner, Toolbar toolbar, EditText txtMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = txtMessage;
    }

    public abstract void setViewModel(IssueAddViewModel viewModel);

    public IssueAddViewModel getViewModel() {
        return viewModel;
    }
}
