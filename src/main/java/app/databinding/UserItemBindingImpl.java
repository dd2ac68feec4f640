/*
 * Fills one loan row from an InvestorLoan and sends row clicks to the presenter. setItem sets
 * dirty bit 1, setPresenter bit 2 and invalidateAll bit 4. On bit 1 or 4, executeBindings writes
 * risk, amount, company name, interest amount and the user's name into the text views; on bit 4 it
 * also attaches the click listener. A click comes back through onPositionClick, which copies the
 * item's ids into the presenter's loan summary and hands a snapshot to the presenter's listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import com.github.siyamed.shapeimageview.RoundedImageView;
import loan.InvestorLoan;
import loan.GetLoansCompany;
import loan.GetLoansUser;
import loan.GetLoansPersonalInformation;
import loans.TransactionLoansViewModel;
import app.loans.ui.TextViewBindings;
import view.click.PositionClickListener;

import java.util.Objects;

public class UserItemBindingImpl extends UserItemBinding  implements PositionClickListener.PositionClickCallback {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Built once in the constructor with source id 1; it forwards clicks to onPositionClick.
     */
    public final View.OnClickListener clickListener;
    public long dirtyFlags = -1L;

    @Override
    public void executeBindings() {
        long flags;
        synchronized(this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        InvestorLoan item = this.item;
        int risk = 0;
        float amount = 0.0f;
        String companyName = null;
        String firstName = null;
        // Mask 5 keeps bits 1 (item set) and 4 (full bind); bit 2 from setPresenter is in neither,
        // so a presenter change alone leaves the views as they are.
        long itemFlags = 5L & flags;
        float interestAmount;
        String fullName;
        if((itemFlags) != 0L) {
            GetLoansUser user;
            float itemAmount;
            GetLoansCompany company;
            float itemInterestAmount = 0.0f;
            if(item != null) {
                itemInterestAmount = item.getInterestAmount();
                user = item.getUser();
                itemAmount = item.getAmount();
                risk = item.getRisk();
                company = item.getCompany();
            }
            else {
                company = null;
                user = null;
                itemAmount = 0.0f;
                risk = 0;
            }
            // Each link in item, user and personal information may be null; a missing one leaves
            // the later values null.
            GetLoansPersonalInformation personalInformation = user != null ? user.getPersonalInformation() : null;
            String name = company != null ? company.getName() : null;
            String surname;
            if(personalInformation != null) {
                surname = personalInformation.getSurname();
                firstName = personalInformation.getName();
            }
            else {
                surname = null;
            }
            // String concatenation writes a null part as "null": names "A" and "B" give "A B", but
            // no personal information gives "null null".
            fullName = (firstName + " ") + (surname);
            companyName = name;
            interestAmount = itemInterestAmount;
            amount = itemAmount;
        }
        else {
            interestAmount = 0.0f;
            fullName = null;
        }
        // Attached only on the full bind; setItem does not touch the click listener.
        if((flags & 4L) != 0L) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if(itemFlags != 0L) {
            // Values go to views by position, not by name: risk to paymentCountView, amount to
            // ratioView, interest amount to scoreView.
            TextViewBindings.bindRiskLevel(this.paymentCountView, risk);
            TextViewBindings.bindAmount(this.ratioView, amount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, companyName);
            TextViewBindings.bindAmount(this.scoreView, interestAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailsView, fullName);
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
        if (BR.item == variableId) {
            setItem((InvestorLoan) variable);
        } else if (BR.viewModel == variableId) {
            setPresenter((TransactionLoansViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onPositionClick(int sourceId, View view) {
        // Both fields are read at click time, so the row uses whatever item and presenter were set
        // last.
        InvestorLoan item = this.item;
        boolean hasPresenter = true;
        TransactionLoansViewModel presenter = this.presenter;
        if(presenter != null) {
        }
        else {
            hasPresenter = false;
        }
        if(!hasPresenter) {
            return;
        }
        Objects.requireNonNull(presenter);
        // Throws when the item is null, so a row clicked before setItem fails here rather than
        // later.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        // The same loan summary is overwritten on each click before the snapshot; ids become
        // strings, so id 42 is sent as "42".
        presenter.getLoanSummary().setIdLoan(String.valueOf(item.getIdLoan()));
        presenter.getLoanSummary().setIdCompany(String.valueOf(item.getIdCompany()));
        // The snapshot is taken after both ids are written, so it carries this row's ids.
        presenter.getListener().onLoanClicked(presenter.getLoanSummary().toSnapshot());
    }

    static {
        // Only these two views come through the map; slots 1 to 5 are the text views with bindings
        // and slot 0 the root.
        sViewsWithIds.put(R.id.imgUser, 6);
        sViewsWithIds.put(R.id.lblError, 7);
    }

    public UserItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private UserItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 1 detailsView, 2 titleView, 3 ratioView, 4 scoreView, 5 paymentCountView, 6
        // imgUser, 7 lblError.
        super(bindingComponent, root, 0, ((ConstraintLayout) bindings[0]), ((RoundedImageView) bindings[6]), ((TextView) bindings[7]), ((TextView) bindings[5]), ((TextView) bindings[3]), ((TextView) bindings[2]), ((TextView) bindings[4]), ((TextView) bindings[1]));
        this.rootLayout.setTag(null);
        this.paymentCountView.setTag(null);
        this.ratioView.setTag(null);
        this.titleView.setTag(null);
        this.scoreView.setTag(null);
        this.detailsView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Created before invalidateAll, so the first pass attaches a non-null listener.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public void setItem(InvestorLoan item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags = dirtyFlags | 1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setPresenter(TransactionLoansViewModel presenter) {
        // Bit 2 schedules a pass that rewrites nothing; the presenter is only read when a row is
        // clicked.
        this.presenter = presenter;
        synchronized(this) {
            dirtyFlags = dirtyFlags | 2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
}
