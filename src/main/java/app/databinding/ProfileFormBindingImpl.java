/*
 * Two-way binds seven EditText fields of a profile form to the User inside a
 * UserNameViewModelHolder. executeBindings copies seven User properties into the fields when the
 * holder is set (0x1) or on a full invalidation (0x2). On 0x2 it also attaches one
 * InverseBindingListener per field, which writes the field's text into the paired User setter and
 * does nothing when the holder or its User is null. Each field is paired with one property, such
 * as addressField with curp, and the fill and the watchers must keep the same pairing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.account.User;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import app.username.UserNameViewModelHolder;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import com.jaiselrahman.hintspinner.HintSpinner;

public class ProfileFormBindingImpl extends PersonalDataBinding {

    public static final SparseIntArray sViewsWithIds;

    /**
     * Writes addressField into setCurp, matching the fill from getCurp in executeBindings. The
     * holder is read into a local once, so the null check and the call see the same object.
     */
    public InverseBindingListener firstFieldWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String fieldText = TextViewBindingAdapter.getTextString(addressField);
            UserNameViewModelHolder viewModelHolder = viewModel;
            // With a null holder or User the edit is dropped: the text stays in the view, but
            // nothing is stored.
            if (viewModelHolder != null) {
                User user = viewModelHolder.getViewModel();
                if (user != null) {
                    user.setCurp(fieldText);
                }
            }
        }
    };
    /**
     * emailField writes to setCompany, the mirror of the getCompany fill.
     */
    public InverseBindingListener secondFieldWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String fieldText = TextViewBindingAdapter.getTextString(emailField);
            UserNameViewModelHolder viewModelHolder = viewModel;
            if (viewModelHolder != null) {
                User user = viewModelHolder.getViewModel();
                if (user != null) {
                    user.setCompany(fieldText);
                }
            }
        }
    };
    /**
     * nameField writes to setDependents, storing the raw text of the field.
     */
    public InverseBindingListener thirdFieldWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String fieldText = TextViewBindingAdapter.getTextString(nameField);
            UserNameViewModelHolder viewModelHolder = viewModel;
            if (viewModelHolder != null) {
                User user = viewModelHolder.getViewModel();
                if (user != null) {
                    user.setDependents(fieldText);
                }
            }
        }
    };
    /**
     * notesField writes to setEmail, with the same null checks.
     */
    public InverseBindingListener fourthFieldWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String fieldText = TextViewBindingAdapter.getTextString(notesField);
            UserNameViewModelHolder viewModelHolder = viewModel;
            if (viewModelHolder != null) {
                User user = viewModelHolder.getViewModel();
                if (user != null) {
                    user.setEmail(fieldText);
                }
            }
        }
    };
    /**
     * phoneField writes to setName.
     */
    public InverseBindingListener fifthFieldWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String fieldText = TextViewBindingAdapter.getTextString(phoneField);
            UserNameViewModelHolder viewModelHolder = viewModel;
            if (viewModelHolder != null) {
                User user = viewModelHolder.getViewModel();
                if (user != null) {
                    user.setName(fieldText);
                }
            }
        }
    };
    /**
     * surnameField writes to setRfc.
     */
    public InverseBindingListener sixthFieldWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String fieldText = TextViewBindingAdapter.getTextString(surnameField);
            UserNameViewModelHolder viewModelHolder = viewModel;
            if (viewModelHolder != null) {
                User user = viewModelHolder.getViewModel();
                if (user != null) {
                    user.setRfc(fieldText);
                }
            }
        }
    };
    /**
     * zipField writes to setSurname.
     */
    public InverseBindingListener seventhFieldWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String fieldText = TextViewBindingAdapter.getTextString(zipField);
            UserNameViewModelHolder viewModelHolder = viewModel;
            if (viewModelHolder != null) {
                User user = viewModelHolder.getViewModel();
                if (user != null) {
                    user.setSurname(fieldText);
                }
            }
        }
    };

    static {
        // Slots 8 to 28 hold the identified views; slots 0 to 7 are the root and the seven
        // EditText fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.lblWillChangeYourPassword, 9);
        sViewsWithIds.put(R.id.lblFirstName, 10);
        sViewsWithIds.put(R.id.lblSecondName, 11);
        sViewsWithIds.put(R.id.lblCompany, 12);
        sViewsWithIds.put(R.id.imgCompany, 13);
        sViewsWithIds.put(R.id.spnCompany, 14);
        sViewsWithIds.put(R.id.lblBudgetKey, 15);
        sViewsWithIds.put(R.id.spnBudgetKey, 16);
        sViewsWithIds.put(R.id.lblSpecify, 17);
        sViewsWithIds.put(R.id.lblEmail, 18);
        sViewsWithIds.put(R.id.lblRFC, 19);
        sViewsWithIds.put(R.id.lblCURP, 20);
        sViewsWithIds.put(R.id.imgCURP, 21);
        sViewsWithIds.put(R.id.lblGender, 22);
        sViewsWithIds.put(R.id.spnGender, 23);
        sViewsWithIds.put(R.id.lblCivilStatus, 24);
        sViewsWithIds.put(R.id.spnCivilStatus, 25);
        sViewsWithIds.put(R.id.lblDependents, 26);
        sViewsWithIds.put(R.id.btnSaveProfile, 27);
        sViewsWithIds.put(R.id.textView4, 28);
    }

    /**
     * Starts with all bits set. The constructor's invalidateAll leaves 0x2, so the first pass both
     * fills the fields and attaches the watchers.
     */
    public long mDirtyFlags = -1L;

    public ProfileFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 29 slots: the root, seven EditText fields in 1 to 7, and 21 mapped views in 8 to 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
    }

    private ProfileFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the EditText slots in the order 6, 3, 7, 4, 1, 5, 2, so each
        // slot reaches a specific base field; the casts must follow that signature.
        super(bindingComponent, root, 0
        , (Button) bindings[27], (ImageView) bindings[21], (ImageView) bindings[13], (TextView) bindings[15]
        , (TextView) bindings[20], (TextView) bindings[24], (TextView) bindings[12], (TextView) bindings[26]
        , (TextView) bindings[18], (TextView) bindings[10], (TextView) bindings[22], (TextView) bindings[19]
        , (TextView) bindings[11], (TextView) bindings[17], (TextView) bindings[9], (HintSpinner) bindings[16]
        , (HintSpinner) bindings[25], (HintSpinner) bindings[14], (HintSpinner) bindings[23], (TextView) bindings[28]
        , (Toolbar) bindings[8], (EditText) bindings[6], (EditText) bindings[3], (EditText) bindings[7]
        , (EditText) bindings[4], (EditText) bindings[1], (EditText) bindings[5], (EditText) bindings[2]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.nameField.setTag(null);
        this.surnameField.setTag(null);
        this.emailField.setTag(null);
        this.phoneField.setTag(null);
        this.addressField.setTag(null);
        this.zipField.setTag(null);
        this.notesField.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            // Routes through setViewModel so that bit 0x1 and the rebind request are applied; a
            // non-null value of another type fails the cast.
            setViewModel((UserNameViewModelHolder) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone makes the next pass refill the fields and reattach all seven watchers.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are always read and written under this lock, in executeBindings() and in the setters too.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(UserNameViewModelHolder ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x1 refills the fields from the new holder but leaves the watchers in place. The
            // watchers read the viewModel field when a change happens, so they follow the new
            // holder without being reattached.
            mDirtyFlags |= 0x1L;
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
        synchronized(this) {
            // Taken and cleared under the lock, so bits set by a setter during the pass are kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single read keeps the whole pass on one holder even if setViewModel runs meanwhile.
        UserNameViewModelHolder viewModelHolder = viewModel;
        String email = null;
        String rfc = null;
        String surname = null;
        String dependents = null;
        String curp = null;
        String name = null;
        String company = null;

        // With a null holder or User all seven values stay null, and setting null text empties the
        // fields.
        if ((dirtyFlags & 0x3L) != 0) {
            User user = null;
            if (viewModelHolder != null) {
                user = viewModelHolder.getViewModel();
            }
            if (user != null) {
                email = user.getEmail();
                rfc = user.getRfc();
                surname = user.getSurname();
                dependents = user.getDependents();
                curp = user.getCurp();
                name = user.getName();
                company = user.getCompany();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Once watchers are attached, refilling a field with different text fires its
                // watcher, which stores that same text back into the paired User property.
                TextViewBindingAdapter.setText(this.addressField, curp);
                TextViewBindingAdapter.setText(this.emailField, company);
                TextViewBindingAdapter.setText(this.nameField, dependents);
                TextViewBindingAdapter.setText(this.notesField, email);
                TextViewBindingAdapter.setText(this.phoneField, name);
                TextViewBindingAdapter.setText(this.surnameField, rfc);
                TextViewBindingAdapter.setText(this.zipField, surname);
        }
        // the text watchers are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
                // Each call replaces the watcher this adapter previously attached to the field, so
                // repeated full rebinds do not stack watchers. On the first pass the fields are
                // filled before any watcher exists, so that fill does not write back into User.
                TextViewBindingAdapter.setTextWatcher(this.addressField, null, null, null, firstFieldWatcher);
                TextViewBindingAdapter.setTextWatcher(this.emailField, null, null, null, secondFieldWatcher);
                TextViewBindingAdapter.setTextWatcher(this.nameField, null, null, null, thirdFieldWatcher);
                TextViewBindingAdapter.setTextWatcher(this.notesField, null, null, null, fourthFieldWatcher);
                TextViewBindingAdapter.setTextWatcher(this.phoneField, null, null, null, fifthFieldWatcher);
                TextViewBindingAdapter.setTextWatcher(this.surnameField, null, null, null, sixthFieldWatcher);
                TextViewBindingAdapter.setTextWatcher(this.zipField, null, null, null, seventhFieldWatcher);
        }
    }
}
