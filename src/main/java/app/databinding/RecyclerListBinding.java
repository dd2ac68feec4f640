package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.loans.MainLoansViewModel;

/**
 * Base binding for a list layout. The empty-state label and the RecyclerView are received but not
 * kept as fields.
 */
public abstract class RecyclerListBinding extends ViewDataBinding {
    public RecyclerListBinding(Object obj, View root, int localFieldCount, TextView lblEmptyState, RecyclerView recyclerView) {
        super(obj, root, localFieldCount);
    }

    public abstract void setViewModel(MainLoansViewModel mainLoansViewModel);
}
