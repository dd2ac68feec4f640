/*
 * Declares the abstract binding for the pending transactions section. It holds the LoansViewModel
 * that a subclass sets through setViewModel and getViewModel returns. The constructor forwards
 * only the component, root and local field count to ViewDataBinding; the seven views passed in are
 * not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.loans.fetch.LoansViewModel;

public abstract class PendingTransactionsBinding extends ViewDataBinding {
    protected LoansViewModel mViewModel;

    public PendingTransactionsBinding(Object _bindingComponent, View _root,
        int _localFieldCount
        , Button btnAddressFile
        , Button btnViewTransaction
        , TextView lblConfirmAddressMessage
        , TextView lblEmptyState
        , LinearLayout llyPendingAddressFile
        , LinearLayout llyPendingTransaction
        , RecyclerView rcvLoans
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(LoansViewModel vm);

    public LoansViewModel getViewModel() {
        return mViewModel;
    }
}
