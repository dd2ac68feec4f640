/*
 * Abstract binding base for the transaction_investor_row layout, pairing a TransactionItem with a
 * ListenerHolder presenter. The constructor stores the row's root layout and six labels as public
 * final fields. Item and presenter sit in protected fields that subclasses fill through setItem
 * and setPresenter, and the getters read them back. inflate creates a binding from the layout with
 * the default binding component.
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

import app.transaction.TransactionItem;
import app.transaction.util.ListenerHolder;

public abstract class TransactionItemBinding extends ViewDataBinding {
    public static final int NONE;

    public final TextView lblDate;

    public final TextView lblTitle;

    public final ConstraintLayout rootLayout;

    public final TextView lblAmount;

    public final TextView lblCategory;

    public final TextView lblStatus;

    public final TextView lblDetail;

    protected ListenerHolder presenter;

    protected TransactionItem item;

    static {
        NONE = 0;
    }

    public TransactionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView lblDate, TextView lblTitle, ConstraintLayout rootLayout, TextView lblAmount, TextView lblCategory, TextView lblStatus, TextView lblDetail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lblDate = lblDate;
        this.lblTitle = lblTitle;
        this.rootLayout = rootLayout;
        this.lblAmount = lblAmount;
        this.lblCategory = lblCategory;
        this.lblStatus = lblStatus;
        this.lblDetail = lblDetail;
    }

    public abstract void setPresenter(ListenerHolder presenter);

    public abstract void setItem(TransactionItem item);

    public ListenerHolder getPresenter() {
        return presenter;
    }

    public TransactionItem getItem() {
        return item;
    }

    /**
     * attachToRoot decides whether the inflated row is added to root. The returned binding is the
     * one built for transaction_investor_row, cast to this type.
     */
    public static TransactionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<TransactionItemBinding>inflateInternal(inflater, R.layout.transaction_investor_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
