/*
 * Base binding type for a balance movement row. It holds a MovementsViewModel and an
 * ItemListViewModel and exposes the row's root layout and three TextViews. Subclasses implement
 * both setters, and the getters return the fields as they stand. The static inflate method builds
 * a binding from the balance_movement_row layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import co.renmetix.prestanomina.R;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import balance.ItemListViewModel;
import movements.MovementsViewModel;

public abstract class AbstractSummaryBinding extends ViewDataBinding {
    protected MovementsViewModel mMovementItem;

    protected ItemListViewModel mItemList;

    public static final int DEFAULT_FLAG = 0;

    public final ConstraintLayout RootLayout;
    public final TextView lblEmptyState;
    public final TextView txtSubtitle;
    public final TextView txtTitle;

    public AbstractSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout RootLayout
        , TextView lblEmptyState
        , TextView txtSubtitle
        , TextView txtTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.RootLayout = RootLayout;
        this.lblEmptyState = lblEmptyState;
        this.txtSubtitle = txtSubtitle;
        this.txtTitle = txtTitle;
    }

    public abstract void setMovementItem(MovementsViewModel MovementItem);

    public abstract void setItemList(ItemListViewModel ItemList);

    public ItemListViewModel getItemList() {
        return mItemList;
    }

    public MovementsViewModel getMovementItem() {
        return mMovementItem;
    }

    /**
     * Inflates R.layout.balance_movement_row through ViewDataBinding.inflateInternal with the
     * default component from DataBindingUtil. With attachToRoot true, the inflated row is added to
     * root; with false, root only supplies layout parameters.
     */
    public static AbstractSummaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AbstractSummaryBinding>inflateInternal(inflater, R.layout.balance_movement_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
