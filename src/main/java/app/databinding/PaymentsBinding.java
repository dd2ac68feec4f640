package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import payments.PaymentsViewModel;
import app.issue.detail.IssueDetailViewModel;

public abstract class PaymentsBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public PaymentsViewModel item;
    public final TextView amountView;
    public final TextView dateView;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final Space spacer;
    public final TextView titleView;

    public abstract void setItem(PaymentsViewModel paymentsViewModel);

    public abstract void setIssueDetailViewModel(IssueDetailViewModel issueDetailViewModel);

    /**
     * The argument order is spacer, left, right, title, amount, date, and subclasses must pass the
     * views in exactly that order.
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
}
