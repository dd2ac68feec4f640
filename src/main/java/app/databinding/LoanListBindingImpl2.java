/*
 * Concrete loan-list binding that wires an included layout as a nested binding and forwards its
 * lifecycle. The constructor maps the views and the included binding; invalidateAll and
 * executeBindings pass through to toolbarBinding, and hasPendingBindings asks it too. A change
 * reported by the nested binding marks bit 0x1, and invalidateAll sets bit 0x4. No view in this
 * layout reads the presenter, so setViewModel only stores it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.CheckoutPresenter;
import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

public class LoanListBindingImpl2 extends LoanListBinding2 {
    /**
     * Eight slots, one per binding index. Only slot 1, the inner ConstraintLayout, declares an
     * include: the transaction_kardex layout, whose binding is placed at index 2.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    public static final SparseIntArray idToViewIndex;
    public long dirtyFlags = -1;

    static {
        sIncludes.layouts[1] = new String[] {"transaction_kardex"};
        sIncludes.indexes[1] = new int[] {2};
        sIncludes.layoutIds[1] = new int[] {R.layout.transaction_kardex};
        idToViewIndex = new SparseIntArray();
        idToViewIndex.put(R.id.toolbar, 3);
        idToViewIndex.put(R.id.lblLoans, 4);
        idToViewIndex.put(R.id.lblLoanDescription, 5);
        idToViewIndex.put(R.id.rcvLoansSelected, 6);
        idToViewIndex.put(R.id.btnSendLoan, 7);
    }

    public LoanListBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, idToViewIndex));
    }

    private LoanListBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches onFieldChange, whose only handled local field id is 0,
        // routed to the nested binding.
        super(bindingComponent, root, 1
                , (Button) bindings[7]
                , (BalanceSummaryBindingBase) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (RecyclerView) bindings[6]
                , (Toolbar) bindings[3]
        );
        if (this.toolbarBinding != null) {
            // Links the nested binding to this one as its container.
            setContainedBinding(this.toolbarBinding);
        }

        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }

        // Nothing in this layout is bound directly, so clearing the flags and running the nested
        // binding's pending work is the whole rebind.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbarBinding((BalanceSummaryBindingBase) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarBinding(BalanceSummaryBindingBase BalanceSummaryBindingBase, int fieldId) {
        // Only field id 0 marks bit 0x1; any other id is reported back as not handled.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }

    @Override
    public void setViewModel(CheckoutPresenter ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((CheckoutPresenter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x4, then invalidates the nested binding as well so
            // both rebind.
            dirtyFlags = 0x4L;
        }
        this.toolbarBinding.invalidateAll();

        super.requestRebind();
    }
}
