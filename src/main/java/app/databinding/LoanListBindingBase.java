/*
 * Holds the TransactionLoansViewModel for the loan list binding and exposes it through getItems.
 * The constructor receives the empty-state label and the RecyclerView but does not keep them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import loans.TransactionLoansViewModel;

public abstract class LoanListBindingBase extends ViewDataBinding {
    protected loans.TransactionLoansViewModel mItems;


    public LoanListBindingBase(Object bindingComponent, View root, int localFieldCount
          , TextView lblEmptyState
          , RecyclerView rcvLoans
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItems(
          @Nullable TransactionLoansViewModel items);

    public loans.TransactionLoansViewModel getItems() {
        return mItems;
    }
}
