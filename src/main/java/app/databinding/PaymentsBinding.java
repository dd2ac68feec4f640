/*
 * Base type for the comment_row binding: it keeps the spacer, two side containers and the title,
 * amount and date text views. It also holds two models, a PaymentsViewModel item and an
 * IssueDetailViewModel, which subclasses set. The getters return the protected fields, which stay
 * null until a subclass assigns them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import co.renmetix.prestanomina.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import comment.PaymentsViewModel;
import app.issue.detail.IssueDetailViewModel;

public abstract class PaymentsBinding extends ViewDataBinding {
    protected IssueDetailViewModel mIssueDetailViewModel;

    public static final int NONE = 0;
    protected PaymentsViewModel item;
    public final TextView amountView;
    public final TextView dateView;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final Space spacer;
    public final TextView titleView;

    public abstract void setItem(PaymentsViewModel paymentsViewModel);

    public abstract void setIssueDetailViewModel(IssueDetailViewModel issueDetailViewModel);

    /**
     * Views are stored in parameter order, so a subclass must pass them so that the spacer,
     * containers and text views land in the matching fields.
     */
    public PaymentsBinding(Object obj, View view, int i, Space space, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.spacer = space;
        this.leftContainer = linearLayout;
        this.rightContainer = linearLayout2;
        this.titleView = textView;
        this.amountView = textView2;
        this.dateView = textView3;
    }

    public PaymentsViewModel getItem() {
        return item;
    }

    public IssueDetailViewModel getIssueDetailViewModel() {
        return mIssueDetailViewModel;
    }

    public static PaymentsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates comment_row with the default DataBindingComponent and casts the result to this
        // type.
        return ViewDataBinding.<PaymentsBinding>inflateInternal(inflater, R.layout.comment_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
