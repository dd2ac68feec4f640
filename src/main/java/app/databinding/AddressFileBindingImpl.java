/*
 * Binds a layout of a root and six identified views to an AddressFileViewModel through the
 * ToolbarButtonBinding base. The public constructor has mapBindings walk the view tree into an
 * array indexed by the numbers in sViewsWithIds, and the private constructor casts those slots for
 * the base class. Construction ends with invalidateAll, so hasPendingBindings reports true until
 * executeBindings clears mDirtyFlags under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import address.sheet.AddressFileViewModel;

import androidx.databinding.DataBindingComponent;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

public class AddressFileBindingImpl extends ToolbarButtonBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root
     * ConstraintLayout, so the ids take slots 1 to 6.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1 with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.lblRegisterAddressFile, 2);
        sViewsWithIds.put(R.id.btnAddressFile, 3);
        sViewsWithIds.put(R.id.imgAddressFile, 4);
        sViewsWithIds.put(R.id.lblAddressFile, 5);
        sViewsWithIds.put(R.id.btnSave, 6);
    }

    public AddressFileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six mapped views. The null means there are no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private AddressFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (ImageView) bindings[3], (Button) bindings[6], (ImageView) bindings[4], (TextView) bindings[5]
        , (TextView) bindings[2], (Toolbar) bindings[1]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false, which tells the caller the value was not taken
        // here.
        if (BR.viewModel == variableId) {
            setViewModel((AddressFileViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(AddressFileViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
