/*
 * Concrete binding for the file list layout: it resolves three views from the inflated root,
 * registers itself on the root and tracks pending work in a dirty-flag word. No expression reads
 * the model into a view, so executeBindings only clears the flags, and setViewModel just stores
 * the model without scheduling a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import balance.files.FilesViewModel;
import androidx.databinding.DataBindingComponent;

public class FileListBindingImpl extends FileListBinding {

    /**
     * Maps layout ids to slots in the bindings array: rcvFiles to 1 and lblEmptyState to 2, while
     * slot 0 holds the root ScrollView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        sViewsWithIds.put(R.id.rcvFiles, 1);

        sViewsWithIds.put(R.id.lblEmptyState, 2);

    }

    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with 0x2, so
     * hasPendingBindings stays true until executeBindings zeroes it.
     */
    public long mDirtyFlags = -1;

    public FileListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0 plus the two ids from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FileListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (RecyclerView) bindings[1]
        );

        ((ScrollView) bindings[0]).setTag(null);

        // Tagging the root with this binding lets the data binding library return this instance
        // for the view instead of building another.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((FilesViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(FilesViewModel viewModel) {
        // Stores the model only: no flag is raised and no rebind is requested, since no view reads
        // it.
        this.mViewModel = viewModel;}

}
