/*
 * Holds the SignatureViewModel for a signature screen binding, set through the abstract
 * setViewModel and read back with getViewModel. The constructor receives the clear and save
 * buttons, the label, the SignaturePad and the toolbar but keeps none of them as fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.github.gcacace.signaturepad.views.SignaturePad;

import app.contract.signature.SignatureViewModel;

public abstract class SignatureBindingBase extends ViewDataBinding {

    @Bindable
    protected SignatureViewModel mViewModel;

    public SignatureBindingBase(Object bindingComponent, View root, int localFieldCount
          , Button btnClearSignature
          , Button btnSave
          , TextView lblSign
          , SignaturePad signaturePad
          , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(
          @Nullable SignatureViewModel signaturePad);

    public SignatureViewModel getViewModel() {
        return mViewModel;
    }
}
