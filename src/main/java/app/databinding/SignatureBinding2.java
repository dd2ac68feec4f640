/*
 * Abstract binding base for a signature screen that holds a SignViewModel in viewModel, set by a
 * subclass's setViewModel and read with getViewModel. The constructor receives two buttons, a
 * label, the signature pad and a toolbar but keeps none.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.upload.SignViewModel;

import com.github.gcacace.signaturepad.views.SignaturePad;

public abstract class SignatureBinding2 extends ViewDataBinding {
    protected SignViewModel viewModel;

    public SignatureBinding2(Object _bindingComponent, View _root, int _localFieldCount, Button btnClean, Button btnSign, TextView lblSignHere, SignaturePad signaturePad, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(SignViewModel viewModel);

    public SignViewModel getViewModel() {
        return viewModel;
    }
}
