/*
 * Base binding type that holds a MyLoansViewModel for a screen with a movements list. Subclasses
 * implement setViewModel, and getViewModel returns mViewModel, which is null until a subclass sets
 * it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import investor.myloans.MyLoansViewModel;

public abstract class AbstractMovementsBinding extends ViewDataBinding {
    protected MyLoansViewModel mViewModel;


    /**
     * None of the view arguments are stored as fields here; only the base ViewDataBinding state is
     * set up.
     */
    public AbstractMovementsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnNewLoan
        , ImageView imgNoData
        , LinearLayout loanListLayout
        , RecyclerView rcvMovements
        , TextView txtBudget
        , TextView txtTitleSolicitudes
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(MyLoansViewModel viewModel);

    public MyLoansViewModel getViewModel() {
        return mViewModel;
    }
}
