/*
 * Binds the simulator menu screen, which has no variables: each view is found by id, the root is
 * tagged with this binding, and the only state is the dirty-flag word that invalidateAll sets and
 * executeBindings clears. setVariable rejects every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.renmetix.prestanomina.R;

public class SimulatorBinding extends AbstractSimulatorBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Twelve ids fill slots 1 to 12, and slot 0 is the root scroll view; the constructor's
        // casts must use these same numbers, e.g. slot 10 is the loans button and 12 the menu
        // button.
        viewIdMap.put(R.id.llySimulator, 1);
        viewIdMap.put(R.id.txtTitle, 2);
        viewIdMap.put(R.id.txtSubtitle, 3);
        viewIdMap.put(R.id.llyShowSalary, 4);
        viewIdMap.put(R.id.imageViewSalary, 5);
        viewIdMap.put(R.id.btnShowSalary, 6);
        viewIdMap.put(R.id.imageViewSimulator, 7);
        viewIdMap.put(R.id.btnShowSimulator, 8);
        viewIdMap.put(R.id.imageViewLoans, 9);
        viewIdMap.put(R.id.btnShowLoans, 10);
        viewIdMap.put(R.id.imageViewMenu, 11);
        viewIdMap.put(R.id.btnShowMenu, 12);
    }

    public long mDirtyFlags;

    public SimulatorBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: the root plus the twelve ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13 /* = NUM_BINDINGS */, null, viewIdMap));
    }

    private SimulatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[10]
                , (Button) bindings[12]
                , (Button) bindings[6]
                , (Button) bindings[8]
                , (ImageView) bindings[9]
                , (ImageView) bindings[11]
                , (ImageView) bindings[5]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // initialize mDirtyFlags
        mDirtyFlags = -1L;
        ((NestedScrollView) bindings[0]).setTag(null);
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
        // No variable is declared for this layout, so every id is refused.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x1 so hasPendingBindings reports true until the rebind runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing to bind; clearing the flags is what makes hasPendingBindings return false
        // afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
