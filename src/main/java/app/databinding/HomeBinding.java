/*
 * Holds the views of a screen with a pending-transaction panel, a loans RecyclerView and a welcome
 * image and texts, but binds no data to them. setViewModel only stores a MyLoansViewModel and
 * executeBindings only clears mDirtyFlags, so nothing in this class writes to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import investor.myloans.MyLoansViewModel;

public class HomeBinding extends AbstractMovementsBinding {
    public long mDirtyFlags;
    public static final SparseIntArray viewIndexes;

    public HomeBinding(DataBindingComponent dataBindingComponent, View view) {
        // Seven slots: slot 0 is the root layout and slots 1 to 6 are found by id through
        // viewIndexes.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, null, viewIndexes));
    }

    private HomeBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (Button) bindings[2], (ImageView) bindings[4], (LinearLayout) bindings[1], (RecyclerView) bindings[3], (TextView) bindings[6], (TextView) bindings[5]);
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(MyLoansViewModel myLoansViewModel) {
        // No dirty bit is set and no rebind is requested; the model has no effect on what this
        // binding shows.
        this.mViewModel = myLoansViewModel;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((MyLoansViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the only bit this class uses; the next pass simply clears it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, a pass only resets the flags so that
            // hasPendingBindings turns false.
            this.mDirtyFlags = 0;
        }
    }

    static {
        // Every non-root view is found by id, so the constructor resets only the root's tag.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.llyPendingTransaction, 1);
        viewIndexes.put(R.id.btnViewTransaction, 2);
        viewIndexes.put(R.id.rcvLoans, 3);
        viewIndexes.put(R.id.imgWelcome, 4);
        viewIndexes.put(R.id.txtWelcomeTitle, 5);
        viewIndexes.put(R.id.txtWelcomeBody, 6);
    }
}
