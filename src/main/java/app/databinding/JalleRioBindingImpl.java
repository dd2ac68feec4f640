/*
 * Concrete binding for the JalleRio screen that resolves nine views by id and binds no expressions
 * to them. Construction maps the views into a ten-slot array, tags the root with this binding and
 * calls invalidateAll, which sets the full-rebind bit and asks for a pass. Each executeBindings
 * pass only clears dirtyFlags, and setViewModel just records the model for getViewModel.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import payroll.receipt.PayrollViewModel;
import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

public class JalleRioBindingImpl extends JalleRioBinding {

    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.lblSendJalleRio, 2);
        VIEW_IDS.put(R.id.lblReasonReject, 3);
        VIEW_IDS.put(R.id.txtReasonReject, 4);
        VIEW_IDS.put(R.id.llyJalleRioFile3, 5);
        VIEW_IDS.put(R.id.imgJalleRioFile3, 6);
        VIEW_IDS.put(R.id.imgIconJalleRio3, 7);
        VIEW_IDS.put(R.id.lblJalleRioFile3, 8);
        VIEW_IDS.put(R.id.btnSave, 9);
    }
    /**
     * Stays nonzero from construction until the first pass, so hasPendingBindings reports true in
     * that window.
     */
    public long dirtyFlags = -1L;

    public JalleRioBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Ten slots: the root at index 0 plus indices 1 to 9 from VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, VIEW_IDS));
    }
    private JalleRioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass's parameter order, not the index order; for example, the
        // first argument is slot 9, the save button.
        super(bindingComponent, root, 0
            , (Button) bindings[9]
            , (ImageView) bindings[7]
            , (ImageView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (FrameLayout) bindings[5]
            , (Toolbar) bindings[1]
            , (TextView) bindings[4]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers this binding on the root so it can be fetched again from that view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the viewModel id; other ids are reported back as not applied.
        if (BR.viewModel == variableId) {
            setViewModel((PayrollViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records the model without setting a flag or requesting a rebind.
     */
    @Override
    public void setViewModel(PayrollViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no bound expressions, a pass only resets the flags.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
