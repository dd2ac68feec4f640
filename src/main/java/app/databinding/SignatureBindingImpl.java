/*
 * Concrete binding for the signature layout: it maps six views from the root, registers itself on
 * the root and keeps a dirty-flag word. No view reads the model, so setViewModel only stores it
 * and executeBindings just clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import com.github.gcacace.signaturepad.views.SignaturePad;

import app.upload.SignViewModel;
import androidx.databinding.DataBindingComponent;

public class SignatureBindingImpl extends SignatureBinding2 {

    /**
     * Ids map to slots 1 to 5, while slot 0 is the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        sViewsWithIds.put(R.id.toolbar, 1);

        sViewsWithIds.put(R.id.signature_pad, 2);

        sViewsWithIds.put(R.id.lblSignHere, 3);

        sViewsWithIds.put(R.id.btnClean, 4);

        sViewsWithIds.put(R.id.btnSign, 5);

    }

    /**
     * Initially all bits set; the constructor's invalidateAll replaces this with 0x2, and only
     * executeBindings returns it to zero.
     */
    public long mDirtyFlags = -1;

    public SignatureBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private SignatureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (Button) bindings[5]
                , (TextView) bindings[3]
                , (SignaturePad) bindings[2]
                , (Toolbar) bindings[1]
        );

        ((ConstraintLayout) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(SignViewModel viewModel) {

        // No flag is raised and no rebind requested, since no expression depends on the model.
        this.viewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SignViewModel) variable);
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
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
