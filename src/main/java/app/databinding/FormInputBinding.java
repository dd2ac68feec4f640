/*
 * Declares what a subclass fills in for the amount form: one stored view, amountInput, out of the
 * twenty-one views the constructor receives, and a protected JalleRioViewModel that
 * setFormViewModel sets and getFormViewModel returns.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.jallerio.JalleRioViewModel;

/**
 * Base binding for a form whose amount input is backed by JalleRioViewModel.
 */
public abstract class FormInputBinding extends ViewDataBinding {
    /**
     * Stays null until a subclass's setFormViewModel runs; the getter returns it unchanged.
     */
    protected JalleRioViewModel formViewModel;
    public final android.widget.EditText amountInput;

    /**
     * The subclass passes every view argument in this fixed order, so adding or moving a parameter
     * changes what the subclass must pass.
     */
    public FormInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnCancel
        , android.widget.ImageView imageView3
        , android.widget.ImageView imgAdd
        , android.widget.ImageView imgDrainage
        , android.widget.ImageView imgOpenBalance
        , android.widget.ImageView imgOther
        , android.widget.ImageView imgSubaccount
        , android.widget.TextView lblBalance
        , TextView lblBalancePlace
        , TextView lblDrainage
        , android.widget.TextView lblDrainagePlace
        , android.widget.TextView lblOpenBalance
        , android.widget.TextView lblOther
        , android.widget.TextView lblSubaccount
        , android.widget.FrameLayout layoutAdd
        , android.widget.FrameLayout layoutDrainage
        , android.widget.FrameLayout layoutSubaccount
        , android.widget.LinearLayout llyBalance
        , androidx.appcompat.widget.Toolbar toolbar
        , EditText amountInput
        , android.widget.TextView lblBalanceAmount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Public and final, so callers read the amount text straight from the binding without a
        // view lookup.
        this.amountInput = amountInput;
    }

    public abstract void setFormViewModel(JalleRioViewModel FormViewModel);

    public JalleRioViewModel getFormViewModel() {
        return formViewModel;
    }
}
