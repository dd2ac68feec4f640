/*
 * Binds one Payment to a summary row. setSummary stores the payment and sets bit 0x1, and
 * executeBindings later copies the payment's number, amount and date into three text views. The
 * payment is also registered as an observable at local field 0, so its own change notifications
 * come back through onFieldChange and set the same bit. invalidateAll uses bit 0x2 for a full
 * refresh, and both bits pass the 0x3 mask that gates the copy.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.loans.ui.TextViewBindings;

import app.payment.model.Payment;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import java.util.Date;

public class DateSummaryBinding extends PaymentSummaryBinding {
    
    public static final SparseIntArray viewIndexMap;
    
    public long dirtyFlags;
    
    public DateSummaryBinding(DataBindingComponent component, View container) {
        // Six slots: the two views listed in viewIndexMap are found by id, and the root and three
        // text views come from the layout's binding tags.
        this(component, container, mapBindings(component, container, 6, null, viewIndexMap));
    }

    private DateSummaryBinding(DataBindingComponent component, View container, Object[] bindings) {
        // Index order must match the base constructor's parameter types, with index 0 the root
        // ConstraintLayout; a mismatch fails on the cast.
        super(component, container, 1, (View) bindings[5], (TextView) bindings[1], (LinearLayout) bindings[4], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        this.amountView.setTag(null);
        this.rootLayout.setTag(null);
        this.dateView.setTag(null);
        this.divider.setTag(null);

        container.setTag(R.id.dataBinding, this);
        // Replaces the -1 set above with 0x2 and schedules the first bind.
        invalidateAll();
    }

    static {
        viewIndexMap = new SparseIntArray();

        DateSummaryBinding.viewIndexMap.put(R.id.linearLayout, 4);
        DateSummaryBinding.viewIndexMap.put(R.id.divider, 5);
    }

    @Override
    public void setSummary(Payment summary) {
        // Registering at local field 0 moves the observer from any previous payment to this one,
        // which is what routes its later changes into onFieldChange.
        this.updateRegistration(0, summary);
        this.summary = summary;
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
            // The flags are read and cleared under the lock, so a setSummary that arrives during
            // this pass marks a fresh pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final Payment payment = this.summary;
        int number = 0;
        float n = 0.0f;
        Date date = null;
        // Either a new payment (0x1) or a full invalidate (0x2) triggers the copy; with a null
        // payment the defaults 0, 0.0f and null are written, so the row shows "0" and empty
        // values.
        long modelChanged = (dirtyFlags & 0x3);
        if (modelChanged != 0) {
            if (payment != null) {
                date = payment.date;
                n = payment.getAmount();
                number = payment.getNumber();
            }
        }

        if (modelChanged != 0) {
            // The number is written as a string, so 3 becomes "3", into amountView; the amount
            // goes into dateView through bindAmount and the date into divider through bindDate.
            TextViewBindingAdapter.setText(this.amountView, number + "");
            TextViewBindings.bindAmount(this.dateView, n);
            TextViewBindings.bindDate(this.divider, date);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the item variable id is accepted; any other id returns false so the caller knows
        // this layout has no such variable.
        if (BR.item == variableId) {
            setSummary((Payment) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int mLocalFieldId, final Object object, final int field) {
        boolean changed = false;
        // Only local field 0, the payment registered in setSummary, is observed; other ids are
        // ignored.
        if (mLocalFieldId != 0) {
            return false;
        }
        Payment payment = (Payment) object;
        // any change of the observed summary rebinds it
        if (field == 0) {
            // Reached only for field id 0, the whole-object notification; a single-property id
            // returns false and leaves the flags unchanged.
            synchronized(this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }
}
