/*
 * Binds one loan row: it maps the row's views from the inflated root, fills the text views from a
 * GetLoans item and routes clicks on the row container to a LoanRepository. Setting the item or
 * presenter raises a bit in mDirtyFlags and asks for a rebind; executeBindings then takes and
 * clears the flags and redraws only the parts whose bits are set. A click copies the item's loan
 * id, company id and status into the presenter's session repository and then reports the session
 * to the presenter's listener.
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

import app.employeelayout.LoanRepository;
import app.loans.ui.TextViewBindings;
import loan.GetLoansCompany;
import loan.GetLoans;
import loan.GetLoansUser;
import loan.GetLoansPersonalInformation;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import view.click.PositionClickListener;

public class LoanItemBindingImpl extends LoanItemBinding2 implements PositionClickListener.PositionClickCallback {

  /**
   * Only the image and lblLoanTotalDueOriginal are found by id, at slots 6 and 7; slots 0 to 5 are
   * placed by mapBindings without this table.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.imgUser, 6);
    sViewsWithIds.put(R.id.lblLoanTotalDueOriginal, 7);
  }

  /**
   * Bits: 0x1 item changed, 0x2 presenter changed, 0x4 full invalidate. The constructor's
   * invalidateAll overwrites the initial all-ones value with 0x4.
   */
  public long mDirtyFlags = -1;
  public final android.view.View.OnClickListener containerClickListener;

  public LoanItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private LoanItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The super constructor keeps slot 5 as dateText, 4 as percentText, 2 as statusText, 3 as
    // loanIdText, 1 as fullNameText and 0 as container; slot 7 is passed but not kept.
    super(bindingComponent, root, 0
        , (RoundedImageView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
    );

    this.dateText.setTag(null);

    this.container.setTag(null);

    this.percentText.setTag(null);

    this.statusText.setTag(null);

    this.loanIdText.setTag(null);

    this.fullNameText.setTag(null);

    root.setTag(R.id.dataBinding, this);

    // Built once with this binding as its callback and the id 1, before invalidateAll, so the
    // first executeBindings finds it non-null when attaching it to the container.
    containerClickListener = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public final void onPositionClick(int index, View v) {
    GetLoans item = this.item;
    LoanRepository presenter = this.presenter;


    boolean presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {

      presenter.getSessionRepo().setIdLoan(String.valueOf(item.getIdLoan()));
      presenter.getSessionRepo().setIdCompany(String.valueOf(item.getIdCompany()));
      presenter.getSessionRepo().setStatus(item.getStatus());
      presenter.getListener().onResult(presenter.getSession());
    }
  }

  @Override
  public void setItem(GetLoans item) {
    this.item = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    GetLoans item = this.item;

    java.lang.String itemUserPersonalInformationSurnameItemUserPersonalInformationNameItemStringFormat = null;
    java.util.Date itemCreatedAt = null;
    java.lang.String itemCompanyName = null;
    java.lang.String itemStatusDescription = null;
    float itemAmount = 0f;
    // Mask 0x5 covers a new item and a full invalidate; a null item leaves every value null and
    // the amount 0f, and those are what the views receive.
    if ((dirtyFlags & 0x5L) != 0) {

      GetLoansUser itemUser = null;
      GetLoansCompany itemCompany = null;
      if (item != null) {
        // read item.user
        itemUser = item.getUser();
        // read item.amount
        itemAmount = item.getAmount();
        // read item.statusDescription
        itemStatusDescription = item.getStatusDescription();
        // read item.createdAt
        itemCreatedAt = item.getCreatedAt();
        // read item.company
        itemCompany = item.getCompany();
      }


      // read item.user.personalInformation
      final GetLoansPersonalInformation itemUserPersonalInformation = (itemUser != null) ? itemUser.getPersonalInformation() : null;
      // read item.company.name
      itemCompanyName = (itemCompany != null) ? itemCompany.getName() : null;

      // The full name is surname, a space, then name; string concatenation writes a null part as
      // the word null, so surname S and name N give "S N", while a missing personal record gives
      // "null null".
      java.lang.String itemUserPersonalInformationSurname = null;
      java.lang.String itemUserPersonalInformationName = null;
      if (itemUserPersonalInformation != null) {
        // read item.user.personalInformation.name
        itemUserPersonalInformationName = itemUserPersonalInformation.getName();
        // read item.user.personalInformation.surname
        itemUserPersonalInformationSurname = itemUserPersonalInformation.getSurname();
      }


      // read (item.user.personalInformation.surname + " ") + item.user.personalInformation.name
      itemUserPersonalInformationSurnameItemUserPersonalInformationNameItemStringFormat = (itemUserPersonalInformationSurname + " ") + (itemUserPersonalInformationName);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      TextViewBindings.bindDate(this.dateText, itemCreatedAt);
      TextViewBindings.bindAmount(this.percentText, itemAmount);
      TextViewBindingAdapter.setText(this.statusText, itemCompanyName);
      TextViewBindingAdapter.setText(this.loanIdText, itemStatusDescription);
      TextViewBindingAdapter.setText(this.fullNameText, itemUserPersonalInformationSurnameItemUserPersonalInformationNameItemStringFormat);
    }
    // The click listener is attached only under the full-invalidate bit, which the constructor
    // sets; changing item or presenter does not reattach it.
    if ((dirtyFlags & 0x4L) != 0) {

      this.container.setOnClickListener(containerClickListener);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setPresenter(LoanRepository presenter) {
    this.presenter = presenter;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setItem((GetLoans) variable);
        } else if (BR.viewModel == variableId) {
            setPresenter((LoanRepository) variable);
        } else {
            return false;
        }
        return true;
    }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
