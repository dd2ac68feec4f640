/*
 * Maps the views listed in VIEW_IDS onto PhotoIdBinding without binding any data. These are the
 * passport and selfie frames, buttons, images and labels, plus headers, save and register controls
 * and a toolbar. setVariable routes BR.viewModel to setViewModel, which stores the PassportHandler
 * in mViewModel but raises no flag and requests no rebind. executeBindings only clears the dirty
 * flags, so invalidateAll merely marks a pending pass that changes nothing on screen.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import passport.PassportHandler;
import androidx.databinding.DataBindingComponent;

public class PassportBinding extends PhotoIdBinding {

    /**
     * Slots 1 to 13, which the constructor passes to PhotoIdBinding in that class's parameter
     * order rather than slot order.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.lblRegisterYourPassport, 2);
        VIEW_IDS.put(R.id.lblRegisterYourIdHeader, 3);
        VIEW_IDS.put(R.id.flyPassport, 4);
        VIEW_IDS.put(R.id.btnPassport, 5);
        VIEW_IDS.put(R.id.imgPassport, 6);
        VIEW_IDS.put(R.id.lblPassport, 7);
        VIEW_IDS.put(R.id.flySelfie, 8);
        VIEW_IDS.put(R.id.btnSelfie, 9);
        VIEW_IDS.put(R.id.imgSelfie, 10);
        VIEW_IDS.put(R.id.lblSelfie, 11);
        VIEW_IDS.put(R.id.btnSavePassport, 12);
        VIEW_IDS.put(R.id.btnRegisterYourId, 13);
    }
    public long mDirtyFlags = -1L;

    public PassportBinding(DataBindingComponent bindingComponent, View root) {
        // 14 slots: the root ConstraintLayout at 0 and the VIEW_IDS views at 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, VIEW_IDS));
    }

    private PassportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnPassport and btnSelfie (slots 5 and 9) are cast to ImageView while btnSavePassport
        // (slot 12) is a Button; each cast must match the layout's view type or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (TextView) bindings[13]
                , (Button) bindings[12]
                , (ImageView) bindings[9]
                , (FrameLayout) bindings[4]
                , (FrameLayout) bindings[8]
                , (ImageView) bindings[6]
                , (ImageView) bindings[10]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[11]
                , (Toolbar) bindings[1]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so a pass only clears the flags.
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
        if (BR.viewModel == variableId) {
            setViewModel((PassportHandler) variable);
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
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {

        return false;
    }

    /**
     * Stores the handler in PhotoIdBinding's mViewModel field; this does not refresh any view.
     */
    @Override
    public void setViewModel(@Nullable PassportHandler ViewModel) {
        this.mViewModel = ViewModel;
    }

}
