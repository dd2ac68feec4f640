/*
 * Row binding that fills six labels from a TransactionItem and reports row clicks to a
 * ListenerHolder. setItem marks bit 0x1, setPresenter 0x2 and invalidateAll 0x4. executeBindings
 * rebinds the labels for 0x1 or 0x4 and sets the row's click listener only for 0x4. A click goes
 * through a PositionClickListener to onPositionClick. That method writes the item's index into the
 * presenter's model as idTransaction and hands the model to the presenter's listener.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.loans.ui.TextViewBindings;
import view.click.PositionClickListener;
import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import app.transaction.TransactionItem;
import app.transaction.util.ListenerHolder;

import java.util.Date;

public class TransactionItemBindingImpl extends TransactionItemBinding implements PositionClickListener.PositionClickCallback {
    
    public long dirtyFlags = -1;

    public final View.OnClickListener clickListener;

    public TransactionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // No id map is passed, so all seven views, slots 0 to 6, are found by binding tags in the
        // layout; the constructor clears each tag afterwards.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }
    private TransactionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in field order: lblCategory takes slot 1, lblDetail 2, lblAmount 3,
        // lblTitle 4, lblDate 5 and lblStatus 6.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            );
        this.lblDate.setTag(null);
        this.lblTitle.setTag(null);
        this.rootLayout.setTag(null);
        this.lblAmount.setTag(null);
        this.lblCategory.setTag(null);
        this.lblStatus.setTag(null);
        this.lblDetail.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Only one click id exists, and onPositionClick does not check it.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setItem((TransactionItem) variable);
        } else if (BR.viewModel == variableId) {
            setPresenter((ListenerHolder) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Date itemCreationDate = null;
        String itemTitle = null;
        String itemDescription = null;
        float itemAmount = 0.0f;
        String itemTransactionType = null;
        String itemStatus = null;
        TransactionItem item = this.item;

        // Mask 5 covers a new item or a full refresh; a presenter change alone (0x2) rebinds no
        // label. With a null item the strings stay null and the amount stays 0.0f, so the text
        // labels are emptied and bindAmount receives 0.0f.
        if ((dirtyFlags & 5) != 0) {
            if( item != null) {
                // read item.creationDate
                itemCreationDate = item.getCreationDate();
                // read item.title
                itemTitle = item.getTitle();
                // read item.detail
                itemDescription = item.getDetail();
                // read item.initialAmount
                itemAmount = item.getInitialAmount();
                // read item.subtitle
                itemTransactionType = item.getSubtitle();
                // read item.status
                itemStatus = item.getStatus();
            }
        }
        if ((dirtyFlags & 4) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 5) != 0) {
            TextViewBindings.bindDate(this.lblDate, itemCreationDate);
            // lblDate receives the creation date as a Date, and lblAmount receives a float. The
            // other labels receive strings.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblTitle, itemTitle);
            TextViewBindings.bindAmount(this.lblAmount, itemAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblCategory, itemTransactionType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblStatus, itemStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblDetail, itemDescription);
        }
    }

    @Override
    public final void onPositionClick(int callbackArg_0, View callbackArg_1) {
        TransactionItem item = this.item;
        ListenerHolder presenter = this.presenter;

        // A null presenter drops the click.
        if (presenter != null) {
            // presenter.model.idTransaction = item.index
            presenter.getModel().setIdTransaction(String.valueOf(item.getIndex()));
            presenter.getListener().onResult(presenter.getModel());
        }
    }

    @Override
    public void setItem(TransactionItem Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPresenter(ListenerHolder Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x2 is set but no binding block reads it. The new presenter is used when
            // onPositionClick next reads this.presenter.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // No observable fields are registered (local field count 0), so every change report is
            // declined.
            case 0 :
                return false;
        }
        return false;
    }
}
