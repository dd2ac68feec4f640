/*
 * Binds a PaymentsViewModel item to a row showing a title, a date and a time of day. setItem
 * stores the item and sets bit 0x1, and invalidateAll sets bit 0x4. executeBindings runs when
 * either bit is set: it fills titleView from the title, amountView with the date through bindDate,
 * and dateView with the time formatted as "hh:mm a". An IssueDetailViewModel can also be set, but
 * it is only stored and never read here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.issue.detail.IssueDetailViewModel;

import app.loans.ui.TextViewBindings;

import comment.PaymentsViewModel;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeCommentBinding extends PaymentsBinding {
    
    public static final SparseIntArray viewIndexMap;
    public long dirtyFlags;


    public TimeCommentBinding(DataBindingComponent component, View container) {
        // Six slots: llyComment and divider are found by id at 4 and 5, and the root and three
        // text views at 0 to 3 come from the layout's binding tags.
        this(component, container, mapBindings(component, container, 6, null, viewIndexMap));
    }

    private TimeCommentBinding(DataBindingComponent component, View container, Object[] bindings) {
        super(component, container, 0, (Space) bindings[5], (LinearLayout) bindings[4], (LinearLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        this.dirtyFlags = -1;

        this.rightContainer.setTag(null);
        this.titleView.setTag(null);
        this.amountView.setTag(null);
        this.dateView.setTag(null);
        container.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        viewIndexMap = new SparseIntArray();

        TimeCommentBinding.viewIndexMap.put(R.id.llyComment, 4);
        TimeCommentBinding.viewIndexMap.put(R.id.divider, 5);
    }

    @Override
    public void setItem(PaymentsViewModel payment) {
        this.item = payment;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final PaymentsViewModel item = this.item;
        Date date = null;
        String title = null;
        // The mask 0x5 covers bits 0x1 and 0x4; bit 0x2 is not set anywhere in this class.
        final long modelChanged = (dirtyFlags & 0x5L);
        if (modelChanged != 0) {
            if (item != null) {
                date = item.getDate();
                title = item.getTitle();
            }
        }
        
        if (modelChanged != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindings.bindDate(this.amountView, date);
            // time of day, 12-hour clock
            if (date != null) {
                // A new formatter is built each pass. For example, a date at 14:05 prints as
                // "02:05 PM" under an English default locale, and the AM/PM marker follows
                // Locale.getDefault().
                final String value = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date);
                this.dateView.setText(value);
            } else {
                // A null date, whether from a null item or an item without one, leaves both date
                // views empty; amountView is cleared here after bindDate has handled it.
                this.amountView.setText(null);
                this.dateView.setText(null);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setItem((PaymentsViewModel) variable);
        } else if (BR.viewModel == variableId) {
            // The second accepted variable id routes to setIssueDetailViewModel; any other id
            // returns false.
            setIssueDetailViewModel((IssueDetailViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Here 0x4, not 0x2, is the full-refresh bit, and it passes the 0x5 mask in
            // executeBindings.
            dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setIssueDetailViewModel(IssueDetailViewModel viewModel) {
        // Stored without setting a flag or requesting a rebind, since executeBindings never reads
        // it.
        this.mIssueDetailViewModel = viewModel;
    }
}
