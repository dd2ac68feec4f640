/*
 * Binds the ID registration screen's layout to a DocumentModel, but only as view lookup. The
 * constructor resolves fifteen views by id through idToViewIndex and hands them to the superclass,
 * then invalidateAll marks the binding dirty so a rebind is scheduled. executeBindings just clears
 * dirtyFlags and touches no view. setModel stores the model without marking anything dirty, so no
 * view content here is driven by the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import app.document.DocumentModel;

public class IdRegistrationBinding extends DocumentFormBinding {
    /**
     * Maps each layout view id to its slot in the array that mapBindings returns. Slot 0 is the
     * root and is not listed. The array size 16 passed below must stay one more than the highest
     * slot.
     */
    public static final SparseIntArray idToViewIndex = new SparseIntArray();
    static {
        idToViewIndex.put(R.id.toolbar, 1);
        idToViewIndex.put(R.id.lblRegisterIdBothSides, 2);
        idToViewIndex.put(R.id.lblRegisterYourIdHeader, 3);
        idToViewIndex.put(R.id.btnIdFront, 4);
        idToViewIndex.put(R.id.imgIdFront, 5);
        idToViewIndex.put(R.id.lblIdFront, 6);
        idToViewIndex.put(R.id.btnIdBack, 7);
        idToViewIndex.put(R.id.imgIdBack, 8);
        idToViewIndex.put(R.id.lblIdBack, 9);
        idToViewIndex.put(R.id.flySelfie, 10);
        idToViewIndex.put(R.id.btnSelfie, 11);
        idToViewIndex.put(R.id.imgSelfie, 12);
        idToViewIndex.put(R.id.lblSelfie, 13);
        idToViewIndex.put(R.id.btnSaveId, 14);
        idToViewIndex.put(R.id.btnRegisterYourPassport, 15);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces it with 2.
     */
    public long dirtyFlags = -1;
    public IdRegistrationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, idToViewIndex));
    }
    private IdRegistrationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the superclass's parameter order, not slot order, so bindings[7]
        // (btnIdBack) comes first. Moving an index here moves a view into a different superclass
        // field.
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (ImageView) bindings[4]
            , (TextView) bindings[15]
            , (Button) bindings[14]
            , (ImageView) bindings[11]
            , (FrameLayout) bindings[10]
            , (ImageView) bindings[8]
            , (ImageView) bindings[5]
            , (ImageView) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[13]
            , (Toolbar) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this object.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setModel((DocumentModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void setModel(DocumentModel Model) {
        this.mModel = Model;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // No observable fields are registered, since the local field count passed up is 0, so
            // every change report is declined.
            case 0 :
                return false;
        }
        return false;
    }
}
