/*
 * Holds the amount, rate and term TextViews for the balance summary binding, assigned once in the
 * constructor in the order the subclass passes them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BalanceSummaryBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView amountView;

    @NonNull
    public final TextView rateView;

    @NonNull
    public final TextView termView;

    public BalanceSummaryBindingBase(Object bindingComponent, View root, int localFieldCount
          , TextView amountView
          , TextView rateView
          , TextView termView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.amountView = amountView;
        this.rateView = rateView;
        this.termView = termView;
    }

}
