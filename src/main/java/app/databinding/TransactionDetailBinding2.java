/*
 * Binds the reference of a TransactionDetailViewModel's transaction two-way to inputField, and
 * watches that transaction for changes. Three dirty bits drive executeBindings: 0x1 when the
 * observed transaction reports a change, 0x2 when setViewModel runs, and 0x4 from invalidateAll.
 * Any of them re-reads the transaction, registers it again as observed field 0 and rewrites the
 * text. Only 0x4 also attaches clickListener, which copies each edit back through
 * transaction.setReference. Of the twenty-three mapped views, only inputField is bound here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import app.transaction.Transaction;
import transactiondetail.TransactionDetailViewModel;

public class TransactionDetailBinding2 extends ReferenceFormBinding {
    /**
     * Slots 2 to 23 are found by id. Slot 1, the EditText, comes from its binding tag, which is
     * cleared in the constructor.
     */
    public static final SparseIntArray idToViewIndex = new SparseIntArray();
    static {
        idToViewIndex.put(R.id.llyTransactionDetail, 2);
        idToViewIndex.put(R.id.lblAuthorizationNumber, 3);
        idToViewIndex.put(R.id.txtTransactionReference, 4);
        idToViewIndex.put(R.id.txtTransactionType, 5);
        idToViewIndex.put(R.id.lblTransactionType, 6);
        idToViewIndex.put(R.id.txtCategory, 7);
        idToViewIndex.put(R.id.lblTransactionDate, 8);
        idToViewIndex.put(R.id.txtTransactionDate, 9);
        idToViewIndex.put(R.id.lblOriginalAmount, 10);
        idToViewIndex.put(R.id.txtOriginalAmount, 11);
        idToViewIndex.put(R.id.flyConfirmedAmount, 12);
        idToViewIndex.put(R.id.txtConfirmedAmount, 13);
        idToViewIndex.put(R.id.lblStatus, 14);
        idToViewIndex.put(R.id.txtStatus, 15);
        idToViewIndex.put(R.id.llyPaymentData, 16);
        idToViewIndex.put(R.id.txtBank, 17);
        idToViewIndex.put(R.id.txtHolder, 18);
        idToViewIndex.put(R.id.txtRfc, 19);
        idToViewIndex.put(R.id.txtClabe, 20);
        idToViewIndex.put(R.id.txtTotalDeposit, 21);
        idToViewIndex.put(R.id.lblReference, 22);
        idToViewIndex.put(R.id.btnSendReference, 23);
    }

    public long dirtyFlags = -1;
    public TransactionDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, idToViewIndex));
    }
    private TransactionDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, id 0: the transaction registered in executeBindings().
        super(bindingComponent, root, 1
            , (Button) bindings[23]
            , (FrameLayout) bindings[12]
            , (TextView) bindings[3]
            , (TextView) bindings[10]
            , (TextView) bindings[22]
            , (TextView) bindings[14]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[17]
            , (TextView) bindings[7]
            , (TextView) bindings[20]
            , (TextView) bindings[13]
            , (TextView) bindings[18]
            , (TextView) bindings[11]
            , (EditText) bindings[1]
            , (TextView) bindings[19]
            , (TextView) bindings[15]
            , (TextView) bindings[21]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.inputField.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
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
        if (BR.viewModel == variableId) {
            setViewModel((TransactionDetailViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces pending bits. Since 0x4 falls inside both masks in
            // executeBindings, the full pass still covers them.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Bits are taken and reset under the lock, so a change reported while this pass runs
            // sets a new bit and is bound on the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Transaction transactionViewModelTransaction = null;
        String transactionReference = null;
        TransactionDetailViewModel viewModel = this.viewModel;

        // Mask 7 covers all three bits. For example, setViewModel alone leaves 0x2: the
        // transaction is re-read and the text rewritten, but the text watcher is not attached
        // again.
        if ((dirtyFlags & 7) != 0) {
                if (viewModel != null) {
                    // read viewModel.transaction
                    transactionViewModelTransaction = viewModel.getTransaction();
                }
                // Registration runs even for a null transaction. Switching to a view model without
                // one drops the observer on the previous transaction, and a later change on that
                // old object no longer marks this binding dirty.
                updateRegistration(0, transactionViewModelTransaction);

                if (transactionViewModelTransaction != null) {
                    // read viewModel.transaction.reference
                    transactionReference = transactionViewModelTransaction.getReference();
                }
        }
        if ((dirtyFlags & 7) != 0) {
            // A null transaction or reference leaves the field empty. The adapter skips the write
            // when the text already matches, so echoes from clickListener do not reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField, transactionReference);
        }
        if ((dirtyFlags & 4) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, clickListener);
        }
    }

    @Override
    public void setViewModel(TransactionDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes executeBindings register the new view model's transaction instead of
            // keeping the old observer.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTransaction((Transaction) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTransaction(Transaction viewModelTransaction, int fieldId) {
        // Only field id 0 marks bit 0x1 and returns true; a change report with any other id is
        // declined.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called on each text change in inputField; writes the current text into the transaction's
     * reference. With no view model or transaction, the edit is not stored.
     */
    public androidx.databinding.InverseBindingListener clickListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.transaction.setReference(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputField))
                String inputFieldGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputField);
                TransactionDetailViewModel viewModel = TransactionDetailBinding2.this.viewModel;

                if (viewModel != null) {
                    Transaction viewModelTransaction = viewModel.getTransaction();

                    if (viewModelTransaction != null) {
                        viewModelTransaction.setReference(inputFieldGetTextString);
                    }
                }
        }
    };
}
