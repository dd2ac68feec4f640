/*
 * Holds a MovementsViewModel for a loan list layout, which a subclass sets through
 * setLoanListViewModel and the getter returns. The two views the constructor receives are not
 * stored here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import movements.MovementsViewModel;

public abstract class LoanListBinding extends ViewDataBinding {
    protected MovementsViewModel mLoanListViewModel;


    public LoanListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView lblEmptyState
        , androidx.recyclerview.widget.RecyclerView rcvMainLoans
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setLoanListViewModel(MovementsViewModel LoanListViewModel);

    public MovementsViewModel getLoanListViewModel() {
        return mLoanListViewModel;
    }
}
