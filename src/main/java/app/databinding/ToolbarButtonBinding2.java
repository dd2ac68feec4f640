/*
 * Base type binding a LoanIssueViewModel. The constructor passes only the view and the local field
 * count to ViewDataBinding, so the button, text views and toolbar it receives are not kept.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.loan.issue.LoanIssueViewModel;

public abstract class ToolbarButtonBinding2 extends ViewDataBinding {
    protected LoanIssueViewModel mViewModel;

    public ToolbarButtonBinding2(Object obj, View view, int localFieldCount, Button button, TextView textView, Toolbar toolbar, TextView textView2) {
        super(obj, view, localFieldCount);
    }

    public abstract void setViewModel(LoanIssueViewModel loanIssueViewModel);

    public LoanIssueViewModel getViewModel() {
        return mViewModel;
    }
}
