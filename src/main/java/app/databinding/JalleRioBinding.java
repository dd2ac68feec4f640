/*
 * Declares the abstract binding for the JalleRio upload screen. It holds a PayrollViewModel that
 * subclasses set through setViewModel and getViewModel returns. The constructor passes only the
 * component, root and field count to ViewDataBinding and keeps none of the nine views it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import payroll.receipt.PayrollViewModel;

public abstract class JalleRioBinding extends ViewDataBinding {
    protected PayrollViewModel mViewModel;

    public JalleRioBinding(Object _bindingComponent, View _root,
        int _localFieldCount
        , Button btnSave
        , ImageView imgIconJalleRio3
        , ImageView imgJalleRioFile3
        , TextView lblJalleRioFile3
        , TextView lblReasonReject
        , TextView lblSendJalleRio
        , FrameLayout llyJalleRioFile3
        , Toolbar toolbar
        , TextView txtReasonReject
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(PayrollViewModel vm);

    public PayrollViewModel getViewModel() {
        return mViewModel;
    }
}
