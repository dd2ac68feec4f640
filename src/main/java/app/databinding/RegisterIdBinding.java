/*
 * Binds a screen with a toolbar, two labels and a button. It accepts a LoanIssueViewModel variable
 * but binds nothing from it. The constructor maps five views and passes four of them up to
 * ToolbarButtonBinding2. The only state is a pending flag that invalidateAll sets to 2 and
 * executeBindings clears. setViewModel only stores the model, without marking anything dirty or
 * requesting a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.loan.issue.LoanIssueViewModel;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

public class RegisterIdBinding extends ToolbarButtonBinding2 {
    
    public static final SparseIntArray viewIndexMap;

    public long dirtyFlags;

    public RegisterIdBinding(DataBindingComponent component, View container) {
        // Five slots: index 0 is the root from its binding tag, and indices 1 to 4 are found by id
        // through viewIndexMap.
        this(component, container, mapBindings(component, container, 5, null, viewIndexMap));
    }

    private RegisterIdBinding(DataBindingComponent component, View container, Object[] bindings) {
        super(component, container, 0, (Button) bindings[4], (TextView) bindings[2], (Toolbar) bindings[1], (TextView) bindings[3]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        container.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        viewIndexMap = new SparseIntArray();

        RegisterIdBinding.viewIndexMap.put(R.id.toolbar, 1);
        RegisterIdBinding.viewIndexMap.put(R.id.lblRegisterIdBothSides, 2);
        RegisterIdBinding.viewIndexMap.put(R.id.txtWrongAccountData, 3);
        RegisterIdBinding.viewIndexMap.put(R.id.btnSendLoan, 4);
    }

    @Override
    public void setViewModel(LoanIssueViewModel viewModel) {
        // The model is kept in the inherited mViewModel field only; no flag is set and no rebind
        // is requested, because nothing in the layout reads it.
        this.mViewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No view depends on data, so a pass only clears the pending flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between an invalidateAll and the next executeBindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((LoanIssueViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
