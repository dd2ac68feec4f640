/*
 * Declares the abstract binding for a toolbar layout with back, edit and done controls, and holds
 * an AddressFileViewModel that a subclass sets through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import address.sheet.AddressFileViewModel;

public abstract class ToolbarButtonBinding extends ViewDataBinding {
    protected AddressFileViewModel mViewModel;

    /**
     * None of the six view arguments is kept as a field; only the component, root and field count
     * reach ViewDataBinding.
     */
    public ToolbarButtonBinding(Object obj, View root, int localFieldCount, ImageView backIcon, Button doneBtn, ImageView editIcon, TextView subtitleLabel, TextView titleLabel, Toolbar toolbar) {
        super(obj, root, localFieldCount);
    }

    public abstract void setViewModel(AddressFileViewModel addressFileViewModel);

    public AddressFileViewModel getViewModel() {
        return mViewModel;
    }
}
