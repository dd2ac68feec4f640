/*
 * Binds one file row in a list: it maps the row's views, tracks changed inputs in mDirtyFlags and
 * forwards taps on the row to the list model's listener. Setters record a bit and request a
 * rebind. executeBindings acts only on the invalidation bit, which reattaches the click listener.
 * onPositionClick passes the current item to listViewModel.getListener().onBalanceSelected.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import balance.FileItem;
import view.click.PositionClickListener;
import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import balance.files.FilesViewModel;

public class FileItemBinding extends ItemCardBinding implements PositionClickListener.PositionClickCallback {
    /**
     * Bit 1 marks a new item, bit 2 a new list model and bit 4 a full invalidation. It is read and
     * written under synchronized(this).
     */
    public long mDirtyFlags;
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.txtFile, 1);
        viewIds.put(R.id.btnNext, 2);
    }

    public FileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two ids in viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    private FileItemBinding(androidx.databinding.DataBindingComponent localBindingComponent, View root, Object[] bindings) {
        super(localBindingComponent, root, 0, (android.widget.ImageView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.TextView) bindings[1]);
        // Every bit set by -1 is replaced with 4 by invalidateAll below.
        this.mDirtyFlags = -1;
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Created after super() because the field is final; executeBindings attaches it to
        // rootLayout.
        clickListener = new PositionClickListener(this, 1);
        // Sets bit 4 and schedules the first pass, which attaches clickListener.
        invalidateAll();
    }

    @Override
    public final void onPositionClick(int position, View view) {
        // Without a list model the tap does nothing.
        FileItem itemViewModel = this.itemViewModel;
        FilesViewModel listViewModel = this.listViewModel;
        // The item may be null here and is passed on as is.
        if (listViewModel != null) {
            // Hands the tapped file on.
            listViewModel.getListener().onBalanceSelected(itemViewModel);
        }
    }

    @Override
    public void setItemViewModel(FileItem ItemViewModel) {
        this.itemViewModel = ItemViewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only an invalidation attaches the listener. Bits 1 and 2 from the setters change nothing
        // in this method, so a new item does not alter the row's views here.
        if ((dirtyFlags & 4) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other variable id, which tells the caller this layout does not
        // take it.
        if (BR.item == variableId) {
            setItemViewModel((FileItem) variable);
        } else if (BR.viewModel == variableId) {
            setListViewModel((FilesViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so bits 1 and 2 pending before this call are cleared.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int variableId, Object variable, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void setListViewModel(FilesViewModel ItemListViewModel) {
        this.listViewModel = ItemListViewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    public final View.OnClickListener clickListener;
}
