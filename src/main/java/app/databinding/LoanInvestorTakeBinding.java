/*
 * Binds one investor loan row to an InvestorLoan item and a LoansViewModel presenter. setItem sets
 * bit 0x1, setPresenter sets 0x2 and invalidateAll sets 0x4, and each requests a rebind.
 * executeBindings refreshes the text views when 0x1 or 0x4 is set, and attaches clickListener to
 * the row only on 0x4. A tap on the row reaches onPositionClick, which copies the item's ids and
 * amount into the presenter's loanData and hands a snapshot to the presenter's listener. Changing
 * only the presenter therefore changes no view; the new presenter is used at the next click.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.loans.ui.TextViewBindings;

import androidx.databinding.DataBindingComponent;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import view.click.PositionClickListener;

public class LoanInvestorTakeBinding extends EmployeeItemBinding
	implements PositionClickListener.PositionClickCallback
{

    /**
     * Only imgUser is found by id, at index 6. The constructor reads indices 0 through 6.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgUser, 6);
    }

    /**
     * Built in the constructor with this binding as callback, so a row tap ends in
     * onPositionClick.
     */
    public final android.view.View.OnClickListener clickListener;
    public long dirtyFlags = -1L;

    public LoanInvestorTakeBinding(
            DataBindingComponent bindingComponent,
            View root
    ) {
        // 7 slots, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null,
                sViewsWithIds));
    }

    private LoanInvestorTakeBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(bindingComponent, root,
                0,
                (com.github.siyamed.shapeimageview.RoundedImageView) bindings[6],  // imgUser
                (android.widget.TextView) bindings[5],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[1]
        );
        this.nameView.setTag(null);
        this.rootLayout.setTag(null);
        this.amountView.setTag(null);
        this.dateView.setTag(null);
        this.statusView.setTag(null);
        this.typeView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The field is final and must be set before invalidateAll, because the rebind that call
        // schedules attaches it to rootLayout.
        this.clickListener = new PositionClickListener(this, 1);
        // runs the binding processor
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR.viewModel is routed to setPresenter. Unknown ids return false.
        if (BR.item == variableId) {
            setItem((loan.InvestorLoan) variable);
        } else if (BR.viewModel == variableId) {
            setPresenter((app.loans.fetch.LoansViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 marks a full rebind: the row texts and the click listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Item fields are not observed, so edits inside the same item show only after setItem or
        // invalidateAll.
        return false;
    }

    @Override
    public void setPresenter(app.loans.fetch.LoansViewModel Presenter) {
        presenter = Presenter;
        synchronized(this) {
            // executeBindings never tests 0x2, so this bit alone leads to a pass that writes
            // nothing.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void setItem(loan.InvestorLoan Item) {
        item = Item;
        synchronized(this) {
            // Bit 0x1 makes the next pass rewrite every text view from the new item.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * Executes the data binding's business logic.
     */
    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so setters called during the pass are
        // kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int itemRisk = 0;
        loan.GetLoansUser itemUser = null;
        float itemAmount = 0f;
        loan.GetLoansCompany itemCompany = null;
        loan.InvestorLoan item = this.item;
        loan.GetLoansPersonalInformation userPersonalInformation = null;
        float itemInterestAmount = 0f;
        java.lang.String userName = null;
        java.lang.String companyName = null;
        java.lang.String userSurname = null;

        // 0x5 is the item bit or the full bit. For example, setPresenter alone gives 0x2 & 0x5 =
        // 0, so no text is rewritten.
        long dirtyFlagsDynamic = dirtyFlags & 0x5L;
        java.lang.String dirtyFlagsComputeResult = null;
        if (dirtyFlagsDynamic != 0L) {

                // With a null item, every value keeps its default: 0 for numbers and null for
                // objects.
                if (item != null) {
                    // read item.interestAmount
                    itemInterestAmount = item.getInterestAmount();
                    // read item.user
                    itemUser = item.getUser();
                    // read item.amount
                    itemAmount = item.getAmount();
                    // read item.risk
                    itemRisk = item.getRisk();
                    // read item.company
                    itemCompany = item.getCompany();
                }


                if (itemUser != null) {
                    // read item.user.personalInformation
                    userPersonalInformation = itemUser.getPersonalInformation();
                }


                if (itemCompany != null) {
                    // read item.company.name
                    companyName = itemCompany.getName();
                }


                // Name and surname stay null when the user or its personal information is missing.
                if (userPersonalInformation != null) {
                    // read item.user.personalInformation.surname
                    userSurname = userPersonalInformation.getSurname();
                    // read item.user.personalInformation.name
                    userName = userPersonalInformation.getName();
                }
                // read (item.user.personalInformation.name) + (" ")
                dirtyFlagsComputeResult = (userName) + (" ");
                // read ((item.user.personalInformation.name) + (" ")) + (item.user.personalInformation.surname)
                dirtyFlagsComputeResult = (dirtyFlagsComputeResult) + (userSurname);
        }
        if ((dirtyFlagsDynamic) != 0) {
            // Written even when item is null, so a cleared item shows zeros and null texts instead
            // of the previous row's values.
            TextViewBindings.bindRiskLevel(this.nameView, itemRisk);
            TextViewBindings.bindAmount(this.amountView, itemAmount);
            TextViewBindingAdapter.setText(this.dateView, companyName);
            TextViewBindings.bindAmount(this.statusView, itemInterestAmount);
            TextViewBindingAdapter.setText(this.typeView, dirtyFlagsComputeResult);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full rebind; a new item reuses the same listener.
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * arg0 and arg1 are not used; the row's data comes from the current item field.
     */
    @Override
    public final void onPositionClick(int arg0, android.view.View arg1) {
        // localize variables for thread safety
        // presenter
        app.loans.fetch.LoansViewModel presenter = this.presenter;
        // item
        loan.InvestorLoan item = this.item;


        // Without a presenter, the tap does nothing.
        boolean callbackArg_0 = false;
        // presenter != null
        callbackArg_0 = presenter != null;
        if (callbackArg_0) {
            // Ids are sent as strings. loanData lives on the presenter, so it keeps the last
            // clicked row's values.
            presenter.getLoanData().setIdLoan(String.valueOf(item.getIdLoan()));
            presenter.getLoanData().setIdCompany(String.valueOf(item.getIdCompany()));
            presenter.getLoanData().setAmount(item.getAmount());
            // The snapshot is taken after all three setters, so the listener receives this row's
            // id, company and amount.
            presenter.getListener().onLoanClick(presenter.getLoanData().toSnapshot());
        }
    }

}
