/*
 * Concrete binding for a loan investor row that fills five text views from an InvestorLoan and
 * routes row clicks to a CheckoutPresenter. setViewModel sets flag 0x1, setPresenter sets 0x2 and
 * invalidateAll sets 0x4. executeBindings rewrites the texts when 0x1 or 0x4 is set and attaches
 * the click listener only on 0x4. The presenter is read only at click time, in onPositionClick,
 * which copies the loan's ids into the presenter's repository and hands a snapshot to its
 * listener.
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
import loan.GetLoansPersonalInformation;
import loan.GetLoansUser;
import app.loans.ui.TextViewBindings;
import app.checkout.CheckoutPresenter;
import view.click.PositionClickListener;

public class UserProfileBindingImpl extends UserProfileBinding implements PositionClickListener.PositionClickCallback {

    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        // Only the image view is found by id. Slots 0 to 5 hold the bound views, which are located
        // through their binding tags; those tags are cleared in the constructor.
        VIEW_IDS.put(R.id.imgUser, 6);
    }
    // bit 0x1: view model, bit 0x2: presenter, bit 0x4: full rebind
    public long dirtyFlags = -1L;
    /**
     * Built once in the constructor with this binding as the callback and the value 1, then set on
     * rootLayout by the first full rebind.
     */
    public final View.OnClickListener mCallback1;

    public UserProfileBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Seven slots: the root layout at 0, five text views at 1 to 5 and the image at 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
    }
    private UserProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rootLayout is slot 0, so the root view itself is both the clickable row and a bound
        // view.
        super(bindingComponent, root, 0
            , (RoundedImageView) bindings[6]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        this.ageView.setTag(null);
        this.rootLayout.setTag(null);
        this.amountView.setTag(null);
        this.titleView.setTag(null);
        this.rateView.setTag(null);
        this.detailView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Created before invalidateAll, so it is non-null when the first pass attaches it.
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The item variable maps to setViewModel and the viewModel variable maps to setPresenter;
        // any other id returns false.
        if (BR.item == variableId) {
            setViewModel((InvestorLoan) variable);
        } else if (BR.viewModel == variableId) {
            setPresenter((CheckoutPresenter) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Overwrites the flags with 0x4. The 0x5 mask in executeBindings also covers this bit, so a
     * full rebind both refreshes the texts and reattaches the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        super.requestRebind();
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

    /**
     * Marks 0x1, which the 0x5 mask picks up, so the next pass rewrites all five texts from the
     * new loan.
     */
    @Override
    public void setViewModel(InvestorLoan ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Marks 0x2, which no mask in executeBindings tests, so the pass it requests writes nothing.
     * The new presenter takes effect on the next click because onPositionClick reads the field
     * then.
     */
    @Override
    public void setPresenter(CheckoutPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, so a setter running during the pass sets a
        // new bit and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        InvestorLoan mViewModel = this.mViewModel;
        int mViewModelRiskLevel = 0;
        float mViewModelRate = 0f;
        float mViewModelAmount = 0f;
        java.lang.String mViewModelCompanyName = null;
        java.lang.String mViewModelUserFullName = null;

        // Mask 0x5 covers a model change or a full rebind; a presenter-only change (0x2) skips
        // this block. A null model leaves the risk at 0, both amounts at 0f and the company name
        // null.
        if ((dirtyFlags & 0x5L) != 0) {
            GetLoansUser mViewModelUser = null;
            GetLoansCompany mViewModelCompany = null;
            if (mViewModel != null) {
                mViewModelRate = mViewModel.getInterestAmount();
                mViewModelUser = mViewModel.getUser();
                mViewModelAmount = mViewModel.getAmount();
                mViewModelRiskLevel = mViewModel.getRisk();
                mViewModelCompany = mViewModel.getCompany();
            }

            GetLoansPersonalInformation mViewModelUserPersonalInformation = null;
            if (mViewModelUser != null) {
                mViewModelUserPersonalInformation = mViewModelUser.getPersonalInformation();
            }
            if (mViewModelCompany != null) {
                mViewModelCompanyName = mViewModelCompany.getName();
            }

            // When personal information is missing, both parts stay null and the concatenation
            // below yields "null null", since Java renders a null String reference as null.
            java.lang.String mViewModelUserPersonalInformationName = null;
            java.lang.String mViewModelUserPersonalInformationSurname = null;
            if (mViewModelUserPersonalInformation != null) {
                mViewModelUserPersonalInformationSurname = mViewModelUserPersonalInformation.getSurname();
                mViewModelUserPersonalInformationName = mViewModelUserPersonalInformation.getName();
            }

            // For example, a name of "N" and a surname of "S" give "N " + "S". The space is
            // appended to the first part first.
            mViewModelUserFullName = (mViewModelUserPersonalInformationName + " ") + (mViewModelUserPersonalInformationSurname);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The risk level goes to ageView and the interest amount to rateView, both through the
            // TextViewBindings helpers.
            TextViewBindings.bindRiskLevel(this.ageView, mViewModelRiskLevel);
            TextViewBindings.bindAmount(this.amountView, mViewModelAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, mViewModelCompanyName);
            TextViewBindings.bindAmount(this.rateView, mViewModelRate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailView, mViewModelUserFullName);
        }
        // The listener is attached only on a full rebind, which construction triggers, so it stays
        // in place across model changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(mCallback1);
        }
    }

    /**
     * Ignores the position and view arguments and reads the current item and presenter fields at
     * click time. With no presenter, the click does nothing.
     */
    @Override
    public final void onPositionClick(int position, View view) {
        InvestorLoan item = mViewModel;
        CheckoutPresenter presenter = mPresenter;

        if (presenter != null) {
            // Both ids are set on the repository before toSnapshot is called, so the snapshot
            // passed to the listener carries this row's loan and company ids. The lender id is
            // sent separately as a string.
            presenter.getLoanRepository().setIdLoan(String.valueOf(item.getIdLoan()));
            presenter.getLoanRepository().setIdCompany(String.valueOf(item.getIdCompany()));
            presenter.getListener().onResult(presenter.getLoanRepository().toSnapshot(), String.valueOf(item.getIdLoanLender()));
        }
    }
}
