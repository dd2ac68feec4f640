/*
 * Concrete binding for the categories screen that locates its four views by id and carries no
 * binding expressions. The constructor maps the views, registers itself on the root and requests a
 * first rebind. That pass, like every later one, only clears dirtyFlags. setViewModel stores the
 * model for getViewModel without marking anything dirty, so no view is ever written from it here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.loan.category.CategoryViewModel;
import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

public class CategoriesBindingImpl extends CategoriesBinding {

    /**
     * Slot indices for the views looked up by id; slot 0 is the root layout.
     */
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.nestedScrollView, 2);
        VIEW_IDS.put(R.id.rvCategories, 3);
        VIEW_IDS.put(R.id.lblEmptyState, 4);
    }
    /**
     * Starts at -1, so hasPendingBindings is true until a pass clears it. The constructor's
     * invalidateAll lowers it to 0x2 before that pass.
     */
    public long dirtyFlags = -1L;

    public CategoriesBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Allocates five slots: the root at 0 plus the four ids in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }
    private CategoriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (NestedScrollView) bindings[2]
            , (RecyclerView) bindings[3]
            , (Toolbar) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers this binding on the root view so it can be retrieved from that view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is handled; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((CategoryViewModel) variable);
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
     * Only stores the model: no flag is set and no rebind is requested.
     */
    @Override
    public void setViewModel(CategoryViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to evaluate, so a pass reduces to clearing the flags, after which
     * hasPendingBindings returns false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
