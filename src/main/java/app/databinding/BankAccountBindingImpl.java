/*
 * Binds the bank account form to a BankAccountViewModel's Account in both directions.
 * executeBindings copies the account's bank name, card number, card number confirmation and
 * interbank number into four inherited inputs. On a full rebind it also installs four
 * InverseBindingListener watchers that write edited text back into the same account. Pending work
 * is tracked in dirtyFlags: setViewModel sets 0x1 and invalidateAll sets 0x2, both request a
 * rebind, and executeBindings clears the flags under the lock before acting on its copy. No field
 * is observed, so Account changes made elsewhere reach the views only after setViewModel or
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import account.Account;
import app.ui.uploads.BankAccountViewModel;
import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

public class BankAccountBindingImpl extends MaskedFormBinding  {

    /**
     * Maps layout view ids to slots in the array built by mapBindings. Slots 1 to 4 are absent
     * because those bound inputs are found through their binding tags instead, and slot 0 is the
     * root layout.
     */
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.toolbar, 5);
        VIEW_IDS.put(R.id.txtToolbar, 6);
        VIEW_IDS.put(R.id.lblWillChangeYourPassword, 7);
        VIEW_IDS.put(R.id.lblChangePasswordHeader, 8);
        VIEW_IDS.put(R.id.lblComments, 9);
        VIEW_IDS.put(R.id.txtComments, 10);
        VIEW_IDS.put(R.id.lblBank, 11);
        VIEW_IDS.put(R.id.llyAccount, 12);
        VIEW_IDS.put(R.id.lblClabe, 13);
        VIEW_IDS.put(R.id.lblCardNumber, 14);
        VIEW_IDS.put(R.id.lblCardNumberConfirmation, 15);
        VIEW_IDS.put(R.id.llyBalanceFile, 16);
        VIEW_IDS.put(R.id.imgBalanceFile, 17);
        VIEW_IDS.put(R.id.imgIcon, 18);
        VIEW_IDS.put(R.id.lblBalanceFile, 19);
        VIEW_IDS.put(R.id.txtAdvice, 20);
        VIEW_IDS.put(R.id.linearLayout, 21);
        VIEW_IDS.put(R.id.btnRegisterBankAccount, 22);
        VIEW_IDS.put(R.id.btnRegisterClabe, 23);
        VIEW_IDS.put(R.id.btnSaveAccount, 24);
    }

    public BankAccountBindingImpl(
            androidx.databinding.DataBindingComponent baseDataBindingComponent,
            View root) {
        // Allocates 25 slots, one more than the highest index used (24), then hands the filled
        // array to the private constructor.
        this(baseDataBindingComponent, root, ViewDataBinding.mapBindings(baseDataBindingComponent, root, 25, null, VIEW_IDS));
    }

    /**
     * Casts each slot to its view type and passes it in the superclass's parameter order. The
     * indices must agree with VIEW_IDS and the layout tags, or a cast throws ClassCastException or
     * the wrong view lands in a field.
     */
    private BankAccountBindingImpl(androidx.databinding.DataBindingComponent baseDataBindingComponent,  View root, Object[] bindings) {
        super(baseDataBindingComponent, root, 0
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (Button) bindings[24]
            , (ImageView) bindings[17]
            , (ImageView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[11]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[8]
            , (TextView) bindings[13]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[12]
            , (FrameLayout) bindings[16]
            , (Toolbar) bindings[5]
            , (TextView) bindings[20]
            , (EditText) bindings[1]
            , (MaskedEditText) bindings[3]
            , (MaskedEditText) bindings[4]
            , (EditText) bindings[2]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.clabeInput.setTag(null);
        this.rfcMask.setTag(null);
        this.clabeMask.setTag(null);
        this.emailInput.setTag(null);

        // Registering the binding on the root lets DataBindingUtil.getBinding return this instance
        // from the view later.
        root.setTag(R.id.dataBinding, this);
        // Sets the full-rebind flag, so the first executeBindings both fills the texts and
        // installs the watchers.
        invalidateAll();
    }

    // bit 0x1: view model changed, bit 0x2: full rebind
    public long dirtyFlags = -1L;
    /**
     * Reports true while any flag is set, including the initial -1 that stands until invalidateAll
     * replaces it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the model, marks 0x1 and schedules a rebind. With only 0x1 set, executeBindings
     * refreshes the four texts but does not touch the watchers.
     */
    @Override
    public void setViewModel(BankAccountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Returns false because this binding registers no observable fields, so no field change can
     * mark it dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshots and clears the flags under the lock. A setViewModel arriving during the pass
        // then sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelAccountCardNumber = null;
        Account viewModelAccount = null;
        java.lang.String viewModelAccountInterbankNumber = null;
        java.lang.String viewModelAccountBankName = null;
        java.lang.String viewModelAccountCardNumberConfirmation = null;
        BankAccountViewModel viewModel = this.viewModel;

        // Mask 0x3 covers both a model change and a full rebind: flags 0x2 after construction or
        // 0x1 after setViewModel both pass. A null view model or null account leaves all four
        // strings null, and null is what the inputs are given.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelAccount = viewModel.getAccount();
            }

            if (viewModelAccount != null) {
                viewModelAccountCardNumber = viewModelAccount.getCardNumber();
                viewModelAccountInterbankNumber = viewModelAccount.getInterbankNumber();
                viewModelAccountBankName = viewModelAccount.getBankName();
                viewModelAccountCardNumberConfirmation = viewModelAccount.getCardNumberConfirmation();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clabeInput, viewModelAccountBankName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rfcMask, viewModelAccountCardNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clabeMask, viewModelAccountCardNumberConfirmation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, viewModelAccountInterbankNumber);
        }
        // Watchers are attached only on a full rebind (0x2), so they are set after construction or
        // invalidateAll rather than on every model change.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.clabeInput, null, null, null, bankNameChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.rfcMask, null, null, null, clabeChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.clabeMask, null, null, null, cardNumberChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, cardConfirmationChanged);
        }
    }

    // Two-way binding: copies the edited text back into the view model's account
    public androidx.databinding.InverseBindingListener bankNameChanged =
            new androidx.databinding.InverseBindingListener() {
                // Reads clabeInput's current text and stores it as the account's bank name. If the
                // view model or its account is null, the edit is dropped.
                @Override
                public void onChange() {
                    java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(clabeInput);
                    BankAccountViewModel viewModel = BankAccountBindingImpl.this.viewModel;

                    if (viewModel != null) {
                        Account viewModelAccount = viewModel.getAccount();
                        if (viewModelAccount != null) {
                            viewModelAccount.setBankName(callbackArg_0);
                        }
                    }
                }
            };

    /**
     * Writes rfcMask's text into the account's card number. Instance field initializers run before
     * the constructor body calls invalidateAll, so all four listener fields are set before
     * executeBindings attaches them.
     */
    public androidx.databinding.InverseBindingListener clabeChanged =
            new androidx.databinding.InverseBindingListener() {
                @Override
                public void onChange() {
                    java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(rfcMask);
                    BankAccountViewModel viewModel = BankAccountBindingImpl.this.viewModel;

                    if (viewModel != null) {
                        Account viewModelAccount = viewModel.getAccount();
                        if (viewModelAccount != null) {
                            viewModelAccount.setCardNumber(callbackArg_0);
                        }
                    }
                }
            };

    /**
     * Writes clabeMask's text into the account's card number confirmation, skipping the write when
     * there is no view model or no account.
     */
    public androidx.databinding.InverseBindingListener cardNumberChanged =
            new androidx.databinding.InverseBindingListener() {
                @Override
                public void onChange() {
                    java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(clabeMask);
                    BankAccountViewModel viewModel = BankAccountBindingImpl.this.viewModel;

                    if (viewModel != null) {
                        Account viewModelAccount = viewModel.getAccount();
                        if (viewModelAccount != null) {
                            viewModelAccount.setCardNumberConfirmation(callbackArg_0);
                        }
                    }
                }
            };

    /**
     * Writes emailInput's text into the account's interbank number, with the same null guards as
     * the other three listeners.
     */
    public androidx.databinding.InverseBindingListener cardConfirmationChanged =
            new androidx.databinding.InverseBindingListener() {
                @Override
                public void onChange() {
                    java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailInput);
                    BankAccountViewModel viewModel = BankAccountBindingImpl.this.viewModel;

                    if (viewModel != null) {
                        Account viewModelAccount = viewModel.getAccount();
                        if (viewModelAccount != null) {
                            viewModelAccount.setInterbankNumber(callbackArg_0);
                        }
                    }
                }
            };

    /**
     * Accepts only the viewModel variable id and returns false for any other, so the caller knows
     * the value was not applied. A value of another type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((BankAccountViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Replaces the flags with 0x2 rather than ORing it in, since a full rebind already does the
     * 0x1 work. The next pass rewrites the texts and attaches the watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

}
