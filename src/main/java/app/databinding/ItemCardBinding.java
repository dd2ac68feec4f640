/*
 * Holds a FileItem for one card and a FilesViewModel for the list it sits in. A subclass sets both
 * through the abstract setters, and the getters read them back. Of the three views passed in, only
 * the root layout and the monthly fee label are stored.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import balance.FileItem;
import balance.files.FilesViewModel;

public abstract class ItemCardBinding extends ViewDataBinding {
    protected FileItem itemViewModel;
    protected FilesViewModel listViewModel;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final TextView lblMonthlyFee;

    public ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imgLoan
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , TextView lblMonthlyFee
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.lblMonthlyFee = lblMonthlyFee;
    }

    public abstract void setItemViewModel(FileItem ItemViewModel);

    public abstract void setListViewModel(FilesViewModel ListViewModel);

    public FileItem getItemViewModel() {
        return itemViewModel;
    }

    public FilesViewModel getListViewModel() {
        return listViewModel;
    }
}
