/*
 * Binds one list row to an ItemListViewModel: the amount goes to txtTitle as a dollar string, the
 * date goes to txtSubtitle through TextViewBindings.bindDate, and the description goes to
 * lblEmptyState. setItemList and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the instance lock and rewrites all three
 * views when either bit is set. The movement view model is stored but never read while binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

import app.loans.ui.TextViewBindings;
import balance.ItemListViewModel;
import movements.MovementsViewModel;

public class AmountDateBinding extends AbstractSummaryBinding {
    // bit 0: item changed, bit 2: full rebind requested
    public long mDirtyFlags;

    public AmountDateBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings fills a four-slot array: slot 0 is the root layout and slots 1 to 3 are the
        // text views passed on to the superclass.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, null, null));
    }

    private AmountDateBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (ConstraintLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        // invalidateAll replaces the -1 at the end of this constructor, so the first pass sees
        // only bit 2.
        this.mDirtyFlags = -1;
        this.RootLayout.setTag(null);
        this.txtTitle.setTag(null);
        this.txtSubtitle.setTag(null);
        this.lblEmptyState.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setMovementItem(MovementsViewModel movementsViewModel) {
        // Only stores the model: no dirty bit is set, no rebind is requested and executeBindings
        // never reads it, so the views do not change.
        this.mMovementItem = movementsViewModel;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setItemList((ItemListViewModel) variable);
        } else if (BR.viewModel == variableId) {
            setMovementItem((MovementsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItemList(ItemListViewModel itemListViewModel) {
        this.mItemList = itemListViewModel;
        // The bit is or-ed in under the lock, so a pass already under way either sees it or leaves
        // it set for the next pass.
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        float amount;
        Date date;
        String description;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means a change made while the
            // views are being written sets fresh bits and gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ItemListViewModel itemListViewModel = this.mItemList;
        // Bits 0 and 2 both lead to a full rewrite: setItemList leaves the flags at 1 and
        // invalidateAll leaves them at 4, and both survive the mask.
        long changed = dirtyFlags & 5;
        if (changed == 0 || itemListViewModel == null) {
            date = null;
            description = null;
            amount = 0.0f;
        } else {
            Date itemDate = itemListViewModel.getDate();
            String itemDescription = itemListViewModel.getDescription();
            amount = itemListViewModel.getAmount();
            date = itemDate;
            description = itemDescription;
        }
        if (changed != 0) {
            Object amountValue = Float.valueOf(amount);
            TextView textView = this.txtTitle;
            if (amountValue != null) {
                // For example, 1234.5 formats as $1,234.50, -5 as -$5.00 and a missing model's 0
                // as $0.00; the Locale.US symbols keep comma grouping and a dot decimal whatever
                // the device locale.
                DecimalFormat decimalFormat = new DecimalFormat("$#,###,##0.00");
                DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
                decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
                decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                String format = decimalFormat.format(amountValue);
                textView.setText(format);
            }
            TextViewBindings.bindDate(this.txtSubtitle, date);
            TextViewBindingAdapter.setText(this.lblEmptyState, description);
        }
    }
}
