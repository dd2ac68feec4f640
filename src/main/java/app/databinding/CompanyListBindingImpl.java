/*
 * Implements the company list binding with nothing to bind. The view model is stored, but no view
 * takes values from it, and executeBindings only clears the dirty flags. invalidateAll sets a flag
 * and requests a rebind, and that pass then clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import companies.CompanyViewModel;

public class CompanyListBindingImpl extends CompanyListBinding {
    /**
     * Maps the four layout views to slots 1 to 4 of a 5-slot bindings array; slot 0 is the root
     * ConstraintLayout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1;

    /**
     * Zeroes the flags so hasPendingBindings becomes false; no view values are set.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.nestedScrollView, 2);
        viewIds.put(R.id.rvCompanies, 3);
        viewIds.put(R.id.lblEmptyState, 4);
    }

    public CompanyListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private CompanyListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes must match viewIds: R.id.rvCompanies is put at 3 and bindings[3] is cast to
        // RecyclerView.
        super(bindingComponent, root, 0, (TextView) bindings[4], (NestedScrollView) bindings[2], (RecyclerView) bindings[3], (Toolbar) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Stores the view model without setting flags or requesting a rebind, since executeBindings
     * reads nothing from it.
     */
    @Override
    public void setViewModel(CompanyViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((CompanyViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Sets the flags to 2 and requests a rebind, and the executeBindings call that follows clears
     * them again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int varId, Object obj, int flags) {
        return false;
    }
}
