/*
 * Abstract binding base that holds a FilesViewModel in mViewModel, stored by a subclass's
 * setViewModel and read back through getViewModel. The constructor takes the empty-state label and
 * file list views but keeps neither.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import balance.files.FilesViewModel;

public abstract class FileListBinding extends ViewDataBinding {
    protected FilesViewModel mViewModel;

    public FileListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView lblEmptyState, RecyclerView rcvFiles) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(FilesViewModel viewModel);

    public FilesViewModel getViewModel() {
        return mViewModel;
    }
}
