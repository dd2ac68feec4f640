/*
 * Binds one payment row to a PaymentRecord: the amount and due date go through TextViewBindings
 * into two text views, and the status code becomes a Spanish label in txtDescription. The record
 * arrives under the item id through setViewModel, which sets bit 0 and requests a rebind;
 * invalidateAll sets bit 2. executeBindings takes and clears the flags under the lock and rewrites
 * the row when either bit is set. The LoanPaymentsViewModel passed as the view model is only
 * stored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import app.payment.model.PaymentRecord;
import app.loanpayments.LoanPaymentsViewModel;
import app.loans.ui.TextViewBindings;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public class PaymentItemBinding extends AbstractNotificationBinding {
    // bit 0: payment changed, bit 2: full rebind requested
    public long mDirtyFlags;
    public static final SparseIntArray viewIndexes;

    public PaymentItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // Seven slots: slot 0 is the root, slots 1 to 3 are text views, and slots 4 to 6 are found
        // by id through viewIndexes.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, null, viewIndexes));
    }

    private PaymentItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (View) bindings[6], (TextView) bindings[5], (LinearLayout) bindings[4], (ConstraintLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        this.mDirtyFlags = -1;
        this.rootLayout.setTag(null);
        this.txtDateNotification.setTag(null);
        this.txtAmount.setTag(null);
        this.txtDescription.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(PaymentRecord paymentRecord) {
        // The record is stored in mSummaryViewModel and flagged with bit 0.
        this.mSummaryViewModel = paymentRecord;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setSummaryItem(LoanPaymentsViewModel loanPaymentsViewModel) {
        // No dirty bit is set, no rebind is requested, and executeBindings never reads
        // mSummaryItem.
        this.mSummaryItem = loanPaymentsViewModel;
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
        // The row's own record comes in under the item id; the view model id carries the list's
        // LoanPaymentsViewModel.
        if (BR.item == variableId) {
            setViewModel((PaymentRecord) variable);
        } else if (BR.viewModel == variableId) {
            setSummaryItem((LoanPaymentsViewModel) variable);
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
    public void executeBindings() {
        long dirtyFlags;
        float amount;
        Date date;
        String status;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PaymentRecord paymentRecord = this.mSummaryViewModel;
        // Mask 5 takes bits 0 and 2: setViewModel leaves the flags at 1 and invalidateAll leaves
        // them at 4.
        long changed = dirtyFlags & 5;
        // With no record, the amount is 0 and the date and status are null.
        if (changed == 0 || paymentRecord == null) {
            date = null;
            status = null;
            amount = 0.0f;
        } else {
            float recordAmount = paymentRecord.getAmount();
            status = paymentRecord.getStatus();
            date = paymentRecord.getDueDate();
            amount = recordAmount;
        }
        if (changed != 0) {
            // The amount is written to txtDateNotification and the date to txtAmount. These match
            // the constructor's slot 2 and slot 1 assignments.
            TextViewBindings.bindAmount(this.txtDateNotification, amount);
            TextViewBindings.bindDate(this.txtAmount, date);
            TextView textView = this.txtDescription;
            // Status codes are shown with their Spanish labels; unknown codes read as pending
            if (!(status == null || Intrinsics.areEqual(status, ""))) {
                textView.setText(Intrinsics.areEqual(status, "InProcess") ? "En proceso" : Intrinsics.areEqual(status, "Pending") ? "Pendiente" : Intrinsics.areEqual(status, "Expired") ? "Vencido" : Intrinsics.areEqual(status, "Done") ? "Pagado" : Intrinsics.areEqual(status, "Canceled") ? "Cancelado" : Intrinsics.areEqual(status, "Rejected") ? "Rechazado" : Intrinsics.areEqual(status, "Validating") ? "Validando" : "Pendiente");
            }
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        // These ids fill slots 4 to 6; those views go to the superclass but nothing here writes to
        // them.
        sparseIntArray.put(R.id.linearLayout, 4);
        viewIndexes.put(R.id.idPayment, 5);
        viewIndexes.put(R.id.divider, 6);
    }
}
