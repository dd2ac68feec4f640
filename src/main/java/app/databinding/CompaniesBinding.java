/*
 * Binds the companies screen layout: the constructor locates the toolbar, scroll view, list and
 * empty-state label by id, tags the root with this binding and requests a first rebind. The view
 * model is stored through setVariable or setCompanies, but no view reads it, so executeBindings
 * only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.companies.CompaniesViewModel;
import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

/**
 * Companies Screen capabilities.
 */
public class CompaniesBinding extends AbstractCompaniesBinding {

    /**
     * Maps each view id to its slot for mapBindings; slot 0 holds the root layout and the
     * constructor casts slots 1 to 4, so each number here must match a cast below.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.nestedScrollView, 2);
        viewIdMap.put(R.id.rvCompanies, 3);
        viewIdMap.put(R.id.lblEmptyState, 4);
    }

    public long mDirtyFlags;

    public CompaniesBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5 /* = NUM_BINDINGS */, null, viewIdMap));
    }

    private CompaniesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (NestedScrollView) bindings[2]
                , (RecyclerView) bindings[3]
                , (Toolbar) bindings[1]
        );
        // initialize mDirtyFlags
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);

        // Replaces the -1 set above with 0x2, so hasPendingBindings stays true until the first
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The view model arrives under the viewModel id; any other id returns false so the caller
        // knows it was not taken.
        if (BR.viewModel == variableId) {
            setCompanies((CompaniesViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setCompanies(@Nullable CompaniesViewModel companies) {
        this.mCompanies = companies;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
