/*
 * Declares the constructor shape and the abstract setHandler for the documents binding. The
 * constructor accepts every view of the layout but stores none of them, so this binding exposes no
 * view fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.status.StatusViewModel;

public abstract class DocumentsBindingBase extends ViewDataBinding {

    public DocumentsBindingBase(Object bindingComponent, View root, int localFieldCount
          , LinearLayout btnAccount
          , LinearLayout btnAddress
          , LinearLayout btnId
          , Button btnNext
          , ImageView imgNextAccount
          , ImageView imgNextAddress
          , ImageView imgNextID
          , TextView lblLoans
          , LinearLayout linearLayout
          , Toolbar toolbar
          , TextView txtAccountStatus
          , TextView txtAddressStatus
          , TextView txtIdStatus
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Implemented by the subclass and called from its setVariable for BR.viewModel.
     */
    public abstract void setHandler(
          @Nullable StatusViewModel handler);

}
