/*
 * Binds the payments-list layout: the constructor maps it into eleven slots with a ScrollView
 * root, tags the root with the binding and requests a full bind. The view model is only stored,
 * and executeBindings writes nothing to the views, so a bind pass just clears the pending flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.loanpayments.LoanPaymentsViewModel;
import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

public class PaymentsListBindingImpl extends PaymentsListBinding   {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits are set at start, so a pass counts as pending until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only the view model id; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((LoanPaymentsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 is the only value used here; no other method in this class sets a bit.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so changes are never handled.
        return false;
    }

    static {
        // Ids fill slots 1 to 10; slot 0 is the root.
        sViewsWithIds.put(R.id.lblPaymentsHeader, 1);
        sViewsWithIds.put(R.id.divider9, 2);
        sViewsWithIds.put(R.id.linearLayout, 3);
        sViewsWithIds.put(R.id.lblNumber, 4);
        sViewsWithIds.put(R.id.lblDate, 5);
        sViewsWithIds.put(R.id.lblAmount, 6);
        sViewsWithIds.put(R.id.lblStatus, 7);
        sViewsWithIds.put(R.id.divider3, 8);
        sViewsWithIds.put(R.id.rcvPayments, 9);
        sViewsWithIds.put(R.id.lblPaymentsBottom, 10);
    }

    public PaymentsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private PaymentsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 is divider3, slot 2 divider9 and slot 9 the RecyclerView; the order must match
        // the superclass parameter list.
        super(bindingComponent, root, 0, ((View) bindings[8]), ((View) bindings[2]), ((TextView) bindings[6]), ((TextView) bindings[5]), ((TextView) bindings[4]), ((TextView) bindings[10]), ((TextView) bindings[1]), ((TextView) bindings[7]), ((LinearLayout) bindings[3]), ((RecyclerView) bindings[9]));
        ((ScrollView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void setViewModel(LoanPaymentsViewModel viewModel) {
        // Only stores the view model; no dirty bit or rebind request follows.
        this.mViewModel = viewModel;
    }
}
