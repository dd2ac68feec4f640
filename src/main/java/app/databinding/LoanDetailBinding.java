/*
 * Binds one loan row: the date, name, amount, status description and purpose name from the loan
 * item go into five text views. A tap on the row writes the loan's ids and status into the loans
 * view model state and passes a snapshot of that state to its listener. setItem sets dirty bit
 * 0x1, setViewModel sets 0x2 and invalidateAll sets 0x4; executeBindings refreshes the texts when
 * 0x1 or 0x4 is set and attaches the click listener only for 0x4.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.loans.MainLoansFragmentViewModel;
import app.loans.ui.TextViewBindings;
import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import com.github.siyamed.shapeimageview.RoundedImageView;
import loan.GetLoans;
import purpose.GetPurposes;
import view.click.PositionClickListener;

import java.util.Date;

/**
 * Loan Detail capabilities.
 */
public class LoanDetailBinding extends AbstractLoanDetailBinding implements PositionClickListener.PositionClickCallback {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 6 and 7 are located by id, slot 0 holds the root, and the remaining slots hold the
        // views that carry bindings; the constructor's casts must use the same numbers.
        viewIdMap.put(R.id.imgUser, 6);
        viewIdMap.put(R.id.lblLoanTotalDueOriginal, 7);
    }

    public long mDirtyFlags;
    // listeners
    public final View.OnClickListener clickListener;

    public LoanDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8 /* = NUM_BINDINGS */, null, viewIdMap));
    }

    private LoanDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order: slot 5 is the date label, 2 the
        // next-repayment label, 4 the amount, 3 the frequency label and 1 the name.
        super(bindingComponent, root, 0
                , (RoundedImageView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        // initialize mDirtyFlags
        mDirtyFlags = -1L;
        this.dateText.setTag(null);
        this.dueText.setTag(null);
        this.rootLayout.setTag(null);
        this.amountText.setTag(null);
        this.statusText.setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // set listeners
        this.clickListener = new PositionClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public final void onPositionClick(int position, android.view.View view) {
        GetLoans dataModel = this.item;
        MainLoansFragmentViewModel actionModel = this.viewModel;

        // Without a view model the tap is ignored. The ids are stored as strings, so an idLoan of
        // 42 becomes "42".
        boolean actionModelValid = (actionModel != null);

        if (actionModelValid) {
            // keeps the clicked loan as the selection and opens it
            actionModel.getState().setIdLoan(String.valueOf(dataModel.getIdLoan()));
            actionModel.getState().setIdCompany(String.valueOf(dataModel.getIdCompany()));
            actionModel.getState().setStatus(dataModel.getStatus());
            // The selection just written is handed to the listener.
            actionModel.getListener().onLoanSelected(actionModel.getState().toSnapshot());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setItem((GetLoans) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((MainLoansFragmentViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites earlier bits with 0x4 alone, which still satisfies both the 0x5 text mask
            // and the 0x4 listener mask, so one pass refreshes everything.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setItem(@Nullable GetLoans item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable MainLoansFragmentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 is outside both masks in executeBindings, so changing the view model rebinds
            // no view; the click handler reads it when the row is tapped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Locals start at null or 0, so a null item or a null purpose clears the texts and shows
        // an amount of 0 instead of leaving the earlier values.
        GetLoans item = this.item;
        String itemName = null;
        String itemStatusDescription = null;
        float itemAmount = 0f;
        String itemPurposeName = null;
        GetPurposes itemPurpose = null;
        Date itemCreatedAt = null;

        if ((dirtyFlags & 0x5L) != 0) {

            if (item != null) {
                // read item.amount
                itemAmount = item.getAmount();
                // read item.statusDescription
                itemStatusDescription = item.getStatusDescription();
                // read item.createdAt
                itemCreatedAt = item.getCreatedAt();
                // read item.name
                itemName = item.getName();
                // read item.purpose
                itemPurpose = item.getPurpose();
            }
            // Checked outside the item test because itemPurpose stays null when the item is null,
            // and the purpose may itself be null.
            if (itemPurpose != null) {
                // read item.purpose.name
                itemPurposeName = itemPurpose.getName();
            }
        }
        if ((dirtyFlags & 0x5) != 0) {

            // The date and amount go through the formatting helpers in TextViewBindings; the name
            // appears in dueText and the purpose name in titleText.
            TextViewBindings.bindDate(this.dateText, itemCreatedAt);
            TextViewBindingAdapter.setText(this.dueText, itemName);
            TextViewBindings.bindAmount(this.amountText, itemAmount);
            TextViewBindingAdapter.setText(this.statusText, itemStatusDescription);
            TextViewBindingAdapter.setText(this.titleText, itemPurposeName);

        }
        // Example: right after construction the flags are 0x4, so this pass attaches the listener;
        // a later setItem leaves 0x1, which refreshes the texts above but skips this block.
        if ((dirtyFlags & 0x4L) != 0) {

            // set listener
            this.rootLayout.setOnClickListener(clickListener);
        }
    }
}
