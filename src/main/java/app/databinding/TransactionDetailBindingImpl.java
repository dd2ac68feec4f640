/*
 * Binds a layout with one observed object slot and no settable variables. onFieldChange marks bit
 * 1 when slot 0's object reports a whole-object change, and invalidateAll sets bit 4. On bits 1, 2
 * or 4, executeBindings drops the slot 0 registration and empties amountInput. Only on bit 4 does
 * it also attach a text watcher to amountInput.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.transaction.Transaction;
import co.renmetix.prestanomina.R;

import java.util.Objects;

public class TransactionDetailBindingImpl extends TransactionDetailBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set, so the first check reports a pending pass.
     */
    public long dirtyFlags = -1L;
    /**
     * On each text change the amount text is read and the binding reference checked, but nothing
     * is stored.
     */
    public androidx.databinding.InverseBindingListener referenceListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            androidx.databinding.adapters.TextViewBindingAdapter.getTextString(TransactionDetailBindingImpl.this.amountInput);
            Objects.requireNonNull(TransactionDetailBindingImpl.this);
        }
    };

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field slot 0 is observed; any other slot returns false.
        if(localFieldId != 0) {
            return false;
        }
        Transaction transaction = (Transaction)object;
        // Field id 0 is the data binding id for a change to the whole object; other property ids
        // return false without marking anything.
        if(fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags | 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized(this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Mask 7 covers bits 1, 2 and 4, so either a field change or the full bind reaches the two
        // steps below.
        long transactionFlags = 7L & flags;
        if(transactionFlags != 0L) {
            // Registering null in slot 0 removes any observable listened to there.
            updateRegistration(0, (androidx.databinding.Observable) null);
        }
        if(transactionFlags != 0L) {
            // Null text empties the amount field on every such pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountInput, null);
        }
        // The watcher is added only on the full bind set by invalidateAll, not on a field change.
        if((flags & 4L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, null, referenceListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    static {
        // Ids fill slots 2 to 21; slot 0 is the root and slot 1 the amount field.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.lblToolbar, 3);
        sViewsWithIds.put(R.id.llyTransactionDetail, 4);
        sViewsWithIds.put(R.id.lblAuthorizationNumber, 5);
        sViewsWithIds.put(R.id.txtTransactionReference, 6);
        sViewsWithIds.put(R.id.txtAmount, 7);
        sViewsWithIds.put(R.id.lblTransactionDate, 8);
        sViewsWithIds.put(R.id.txtTransactionDate, 9);
        sViewsWithIds.put(R.id.lblTransactionType, 10);
        sViewsWithIds.put(R.id.txtTransactionType, 11);
        sViewsWithIds.put(R.id.lblStatus, 12);
        sViewsWithIds.put(R.id.txtStatus, 13);
        sViewsWithIds.put(R.id.llyPaymentData, 14);
        sViewsWithIds.put(R.id.txtBank, 15);
        sViewsWithIds.put(R.id.txtHolder, 16);
        sViewsWithIds.put(R.id.txtRfc, 17);
        sViewsWithIds.put(R.id.txtClabe, 18);
        sViewsWithIds.put(R.id.txtTotalDeposit, 19);
        sViewsWithIds.put(R.id.lblReference, 20);
        sViewsWithIds.put(R.id.btnSendReference, 21);
    }

    public TransactionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twenty-two slots: 0 and 1 are found without this map, 2 to 21 through it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }
    private TransactionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0, the one cleared by updateRegistration; slot 1
        // becomes amountInput.
        super(bindingComponent, root, 1, ((Button) bindings[21]), ((TextView) bindings[5]), ((TextView) bindings[20]), ((TextView) bindings[12]), ((TextView) bindings[3]), ((TextView) bindings[8]), ((TextView) bindings[10]), ((LinearLayout) bindings[14]), ((LinearLayout) bindings[4]), ((Toolbar) bindings[2]), ((TextView) bindings[7]), ((TextView) bindings[15]), ((TextView) bindings[18]), ((TextView) bindings[16]), ((EditText) bindings[1]), ((TextView) bindings[17]), ((TextView) bindings[13]), ((TextView) bindings[19]), ((TextView) bindings[9]), ((TextView) bindings[6]), ((TextView) bindings[11]));
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.amountInput.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The first pass therefore empties the amount field and attaches its watcher.
        invalidateAll();
    }
}
