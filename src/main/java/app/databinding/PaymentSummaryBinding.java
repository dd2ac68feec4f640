/*
 * Base type for the payments_loan_row binding. It exposes the row's root layout, a date view, an
 * amount view and a divider view, plus a protected Payment that subclasses set through setSummary.
 * inflate builds the binding from that layout with the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import co.renmetix.prestanomina.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.payment.model.Payment;

public abstract class PaymentSummaryBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public final TextView amountView;
    public final TextView dateView;
    public final TextView divider;
    protected Payment summary;
    public final ConstraintLayout rootLayout;

    public abstract void setSummary(Payment payment);

    /**
     * The plain View and the LinearLayout are accepted but not kept; only the four stored views
     * can be reached through this type.
     */
    public PaymentSummaryBinding(Object obj, View view, int i, View view2, TextView textView, LinearLayout linearLayout, ConstraintLayout constraintLayout, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.divider = textView;
        this.rootLayout = constraintLayout;
        this.dateView = textView2;
        this.amountView = textView3;
    }

    public Payment getSummary() {
        return summary;
    }

    public static PaymentSummaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PaymentSummaryBinding>inflateInternal(inflater, R.layout.payments_loan_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
