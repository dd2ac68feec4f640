/*
 * Fills the amount, rate and term views through TextViewBindings.bindAmount, each with the
 * constant 0.0F. No variables are accepted, because setVariable returns false for every id. The
 * only trigger is invalidateAll, whose bit 0x2 falls within the 0x3 mask that executeBindings
 * checks.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import co.renmetix.prestanomina.R;
import androidx.databinding.DataBindingComponent;
import app.loans.ui.TextViewBindings;

public class BalanceSummaryBinding extends BalanceSummaryBindingBase  {

    public long mDirtyFlags = -1L;

    public BalanceSummaryBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root LinearLayout at 0 and the three TextViews at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private BalanceSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.amountView.setTag(null);
        this.rateView.setTag(null);
        this.termView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // Every full pass writes the same constant, so the displayed text depends only on how
            // bindAmount presents 0.0F.
            TextViewBindings.bindAmount(this.amountView, 0.0F);
            TextViewBindings.bindAmount(this.rateView, 0.0F);
            TextViewBindings.bindAmount(this.termView, 0.0F);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist here, so every id is rejected.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {

        return false;
    }

}
