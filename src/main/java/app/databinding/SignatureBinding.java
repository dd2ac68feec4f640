/*
 * Binds the signature screen: the constructor locates the toolbar, signature pad, prompt label and
 * the clean and sign buttons by id, tags the root with this binding and requests a first rebind.
 * The signature view model is stored by setViewModel, which setVariable calls, but no view reads
 * it, so executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.contract.signature.SignatureViewModel;
import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import com.github.gcacace.signaturepad.views.SignaturePad;

public class SignatureBinding extends SignatureBindingBase {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 1 to 5 match the casts in the constructor; slot 0 holds the root layout.
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.signature_pad, 2);
        viewIdMap.put(R.id.lblSignHere, 3);
        viewIdMap.put(R.id.btnClean, 4);
        viewIdMap.put(R.id.btnSign, 5);
    }

    public long mDirtyFlags;

    public SignatureBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6 /* = NUM_BINDINGS */, null, viewIdMap));
    }

    private SignatureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (Button) bindings[5]
                , (TextView) bindings[3]
                , (SignaturePad) bindings[2]
                , (Toolbar) bindings[1]
        );
        // initialize mDirtyFlags
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);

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
        // Any id other than viewModel returns false, so the caller can see the variable was not
        // accepted.
        if (BR.viewModel == variableId) {
            setViewModel((SignatureViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings reports true from here until executeBindings sets the flags back
            // to 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SignatureViewModel viewModel) {
        // Only stores the reference, without setting a dirty bit or requesting a rebind; no
        // binding expression in executeBindings reads it.
        this.mViewModel = viewModel;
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
