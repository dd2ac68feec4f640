/*
 * Binds one loan row. executeBindings copies the item's risk, amount, company name, interest
 * amount, status text and borrower name into the row's text views. A click on the container copies
 * the loan into the presenter's state and reports it to the presenter's listener. setItem and
 * setPresenter mark bits in dirtyFlags and request a rebind. Only item changes and full rebinds
 * refresh the text, and only a full rebind attaches the click listener, which must exist before
 * the constructor calls invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.loans.ui.TextViewBindings;
import investor.myloans.MyLoansViewModel;
import loan.InvestorLoan;
import loan.Loan;
import loan.GetLoansCompany;
import loan.GetLoansUser;
import loan.GetLoansPersonalInformation;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import view.click.PositionClickListener;
import kotlin.jvm.internal.Intrinsics;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.Objects;

public class EmployeeItemBindingImpl extends LoanDetailBinding2 implements PositionClickListener.PositionClickCallback {


    /**
     * Only imgUser is found by id, in slot 7. Slots 0 to 6 hold the root and the six views found
     * through their binding tags.
     */
    public static final SparseIntArray viewIdMap;


    static {

        viewIdMap = new SparseIntArray();

        viewIdMap.put(R.id.imgUser, 7);
    }


    /**
     * Built with this binding as its callback and 1, then attached to the container during a full
     * rebind.
     */
    public final View.OnClickListener clickListener;

    // bit 0: item changed, bit 1: presenter changed, bit 2: full rebind pending
    public long dirtyFlags = -1L;

    public EmployeeItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }
    private EmployeeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow LoanDetailBinding2's parameter order rather than the slot numbers.
        super(bindingComponent, root, 0
                , (RoundedImageView) bindings[7]
                , (TextView) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );

        // Clearing these tags removes the binding markers that mapBindings used to find the views.
        this.titleText.setTag(null);
        this.container.setTag(null);
        this.amountText.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);
        this.codeText.setTag(null);
        this.valueText.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // This is built before invalidateAll(), so the first pass, which sees bit 2, can attach it to the
        // container.
        clickListener = new PositionClickListener(this,1);
        invalidateAll();
    }

    // Copies the clicked loan into the presenter's state and notifies its listener
    @Override
    public final void onPositionClick(int position, View view){
        // The item and presenter are read at click time, so the click acts on whatever loan and
        // presenter are bound at that moment.
        InvestorLoan loan = this.item;

        MyLoansViewModel presenter = this.presenter;

        // A click before any presenter is set does nothing.
        if (presenter != null) {
            Objects.requireNonNull(presenter);
            // Throws if no item is bound, so a click with a presenter but no item fails before
            // touching the state.
            Intrinsics.checkNotNullParameter(loan, "item");
            // The ids are stored as strings, so company id 12 is stored as "12".
            presenter.getLoansState().setIdCompany(String.valueOf(loan.getIdCompany()));
            presenter.getLoansState().setIdLoan(String.valueOf(loan.getIdLoan()));
            presenter.getLoansState().setAmount(loan.getAmount());
            Loan state = presenter.getLoansState();
            String status = loan.getStatus();
            // A null status throws here, after the company id, loan id and amount have already
            // been written to the state.
            Intrinsics.checkNotNull(status);
            state.setStatus(status);
            // The listener receives the result of toSnapshot() on the state after all four fields
            // are set.
            presenter.getListener().onLoanClicked(presenter.getLoansState().toSnapshot());
        }

    }


    @Override
    public void setItem(InvestorLoan item) {
        this.item = item;
        synchronized(this) {
            // Bit 0 marks the item as changed.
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
            // Copying and clearing under the lock keeps a concurrent setter's bit for the next
            // pass.
            this.dirtyFlags = 0;
        }
        InvestorLoan item = this.item;
        // These defaults are what the views show when no item is bound.
        int itemRisk = 0;
        float itemAmount = 0.0f;
        String name = null;
        String companyName = null;
        // The mask 0x5 covers bit 0 (item) and bit 2 (full rebind). A presenter change (bit 1) on
        // its own refreshes no text, because nothing here reads the presenter.
        long itemDirty = dirtyFlags & 0x5L;
        String statusDescription;
        String fullName;
        float interestAmount;

        if (itemDirty != 0) {
            GetLoansUser itemUser;
            GetLoansCompany itemCompany;

            if (item != null) {
                interestAmount = item.getInterestAmount();
                itemUser = item.getUser();
                statusDescription = item.getStatusDescription();
                itemCompany = item.getCompany();
                itemAmount = item.getAmount();
                itemRisk = item.getRisk();
            } else {
                itemUser = null;
                statusDescription = null;
                itemCompany = null;
                itemRisk = 0;
                interestAmount = 0.0f;
                itemAmount = 0.0f;
            }

            // Each level of the lookup may be null; a missing user or missing personal information
            // leaves name and surname null.
            GetLoansPersonalInformation personalInformation = (itemUser != null) ? itemUser.getPersonalInformation() : null;
            companyName = (itemCompany != null) ? itemCompany.getName() : null;

            String surname;
            if (personalInformation != null) {
                surname = personalInformation.getSurname();
                name = personalInformation.getName();
            } else {
                surname = null;
            }
            // For example, name X and surname Y give "X Y". With no personal information, both
            // parts are written as the text null.
            fullName = (name + " ") + (surname);
        } else {
            interestAmount = 0.0f;
            fullName = null;
            statusDescription = null;
        }

        if (itemDirty != 0) {
            // amountText and statusText both go through bindAmount, the first with the loan amount
            // and the second with the interest amount.
            TextViewBindings.bindRiskLevel(this.titleText, itemRisk);
            TextViewBindings.bindAmount(this.amountText, itemAmount);
            TextViewBindingAdapter.setText(this.dateText, companyName);
            TextViewBindings.bindAmount(this.statusText, interestAmount);
            TextViewBindingAdapter.setText(this.codeText, statusDescription);
            TextViewBindingAdapter.setText(this.valueText, fullName);
        }
        if ((dirtyFlags & 4L) != 0) {
            // Attached only when bit 2 is set, which only invalidateAll and the initial -1
            // provide.
            this.container.setOnClickListener(clickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPresenter(MyLoansViewModel presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // Bit 1 is cleared by the next pass without updating any view, because both masks skip
            // it; the presenter matters only when a click reads it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }



    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR.item goes to setItem and BR.viewModel goes to setPresenter; any other id returns
        // false.
        if (BR.item == variableId) {
            setItem((InvestorLoan) variable);
        } else if (BR.viewModel == variableId) {
            setPresenter((MyLoansViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces pending bits with bit 2, which both masks include, so the pass refreshes
            // all text and re-attaches the click listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so field changes never schedule a rebind.
        return false;
    }
}
