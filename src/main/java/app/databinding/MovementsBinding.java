package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import co.renmetix.prestanomina.R;
import movements.MovementsViewModel;

/**
 * Binding for the movements screen. No data is bound here, so h() only clears the flags.
 */
public class MovementsBinding extends LoanListBinding {
    public long mDirtyFlags;
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Index 0 is the root ScrollView. The two views in this table sit at indexes 1 and 2.
        viewIds.put(R.id.rcvMovements, 1);
        viewIds.put(R.id.lblEmptyState, 2);
    }

    public MovementsBinding(r0.c_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.t(bindingComponent, root, 3, null, viewIds));
    }

    private MovementsBinding(r0.c_2 localBindingComponent, View root, Object[] bindings) {
        super(localBindingComponent, root, 0, (android.widget.TextView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        this.mDirtyFlags = -1;
        ((ScrollView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        q();
    }

    @Override
    public void h() {
        // Clearing the flags makes m() report nothing pending after this pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean m() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void q() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        V();
    }

    @Override
    public boolean J(int variableId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(MovementsViewModel viewModel) {
    }
}
