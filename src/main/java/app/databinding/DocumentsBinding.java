/*
 * Maps the views of a documents screen but binds no data to them. Those views are three
 * LinearLayout rows with status texts and images, a next button, a toolbar and a title.
 * executeBindings only clears the dirty flags. setVariable sends BR.viewModel to setHandler, whose
 * body is empty, so the StatusViewModel passed in is not kept. hasPendingBindings still reports
 * true between invalidateAll and the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import androidx.databinding.DataBindingComponent;
import app.status.StatusViewModel;

public class DocumentsBinding extends DocumentsBindingBase  {

    /**
     * Every view except the root is found by id; slots 1 to 13 are the ones the constructor casts
     * and passes on.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.lblLoans, 2);
        VIEW_IDS.put(R.id.linearLayout, 3);
        VIEW_IDS.put(R.id.btnId, 4);
        VIEW_IDS.put(R.id.txtIdStatus, 5);
        VIEW_IDS.put(R.id.imgNextID, 6);
        VIEW_IDS.put(R.id.btnAddress, 7);
        VIEW_IDS.put(R.id.txtAddressStatus, 8);
        VIEW_IDS.put(R.id.imgNextAddress, 9);
        VIEW_IDS.put(R.id.btnAccount, 10);
        VIEW_IDS.put(R.id.txtAccountStatus, 11);
        VIEW_IDS.put(R.id.imgNextAccount, 12);
        VIEW_IDS.put(R.id.btnNext, 13);
    }
    public long mDirtyFlags = -1L;

    public DocumentsBinding(DataBindingComponent bindingComponent, View root) {
        // 14 slots: the root ConstraintLayout at 0 and the VIEW_IDS views at 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, VIEW_IDS));
    }

    private DocumentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the views in its own order (slot 10 first), so each cast must
        // match the layout's view type at that slot or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[4]
                , (Button) bindings[13]
                , (ImageView) bindings[12]
                , (ImageView) bindings[9]
                , (ImageView) bindings[6]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[3]
                , (Toolbar) bindings[1]
                , (TextView) bindings[11]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so a pass consists only of clearing the flags, which makes
        // hasPendingBindings false afterwards.
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for BR.viewModel even though setHandler stores nothing, so callers see the
        // variable as accepted.
        if (BR.viewModel == variableId) {
            setHandler((StatusViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 so that hasPendingBindings stays true until the scheduled pass clears
                // it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {

        return false;
    }

    /**
     * The body is empty: the handler is neither stored nor used to refresh views.
     */
    @Override
    public void setHandler(@Nullable StatusViewModel Handler) {
    }

}
