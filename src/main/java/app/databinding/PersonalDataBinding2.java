/*
 * Binds eight profile text fields to the user held by a ProfileViewModel's profile store, in both
 * directions. executeBindings reads birthdate, CURP, dependents, email, name, phone, RFC and
 * surname from getProfileStore and writes each into its own view. On a full rebind it also
 * attaches one InverseBindingListener per view, which pushes edited text back into the matching
 * store setter. setViewModel sets bit 0 and invalidateAll sets bit 1 in mDirtyFlags, each followed
 * by requestRebind, and the views update only on the next executeBindings pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import app.account.User;
import profile.ProfileViewModel;

public class PersonalDataBinding2 extends AbstractDetailBinding {
    // bit 0: view model changed, bit 1: full rebind requested
    public long mDirtyFlags;
    /**
     * Maps view ids to slots 9 to 29, which hold the buttons, labels, error container and toolbar;
     * this class writes to none of them.
     */
    public static final SparseIntArray viewIndexes;

    public PersonalDataBinding2(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings fills 30 slots: slot 0 is the root and slots 1 to 8 are the remaining views,
        // all handed to the superclass in its parameter order.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 30, null, viewIndexes));
    }

    private PersonalDataBinding2(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (TextView) bindings[26], (TextView) bindings[25], (TextView) bindings[27], (TextView) bindings[28], (TextView) bindings[24], (TextView) bindings[23], (TextView) bindings[29], (TextView) bindings[16], (TextView) bindings[15], (TextView) bindings[19], (TextView) bindings[21], (TextView) bindings[13], (TextView) bindings[17], (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[14], (TextView) bindings[12], (LinearLayout) bindings[22], (Toolbar) bindings[9], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[20], (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[18], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[3]);
        // invalidateAll below replaces the -1, so the first pass runs with bit 1 only.
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The tags of the root and of the eight text views that executeBindings writes are reset.
        this.javaLangStringPassportLabel.setTag(null);
        this.javaLangStringPassportValue.setTag(null);
        this.txtMobile.setTag(null);
        this.txtMobileLabel.setTag(null);
        this.txtPayrollValue.setTag(null);
        this.txtRemainingDays.setTag(null);
        this.txtSeniority.setTag(null);
        this.txtSeniorityValue.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until the first executeBindings, because invalidateAll
        // leaves bit 1 set.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the view model id is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((ProfileViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 makes the next pass rewrite the text and reattach all eight watchers.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field; with no local fields registered, a change inside the
        // model or its store does not trigger a rebind here.
        return false;
    }

    @Override
    public void setViewModel(ProfileViewModel profileViewModel) {
        this.mViewModel = profileViewModel;
        // Bit 0 alone rewrites the eight views from the new model but leaves the first pass's
        // watchers in place; those watchers read mViewModel when they fire, so they follow the new
        // model.
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    /**
     * Each listener copies one view's current text into the view model's profileStore. If the view
     * model or profileStore is null, nothing is stored. Here javaLangStringPassportLabel
     * (txtBirthDate) feeds setBirthdate, the same pairing executeBindings uses when it fills that
     * view from getBirthdate.
     */
    public InverseBindingListener nameChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(javaLangStringPassportLabel);
            // The model is read when the edit happens, so a model set after the watchers were
            // attached still receives the edits.
            ProfileViewModel profileViewModel = PersonalDataBinding2.this.mViewModel;
            if ((profileViewModel != null) && (profileViewModel.getProfileStore() != null)) {
                profileViewModel.getProfileStore().setBirthdate(text);
            }
        }
    };
    /**
     * Edits to javaLangStringPassportValue go to setCurp, the same value executeBindings shows
     * there from getCurp.
     */
    public InverseBindingListener surnamesChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(javaLangStringPassportValue);
            ProfileViewModel profileViewModel = PersonalDataBinding2.this.mViewModel;
            if ((profileViewModel != null) && (profileViewModel.getProfileStore() != null)) {
                profileViewModel.getProfileStore().setCurp(text);
            }
        }
    };
    /**
     * Edits to txtMobile go to setDependents, matching getDependents on the way in.
     */
    public InverseBindingListener emailChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(txtMobile);
            ProfileViewModel profileViewModel = PersonalDataBinding2.this.mViewModel;
            if ((profileViewModel != null) && (profileViewModel.getProfileStore() != null)) {
                profileViewModel.getProfileStore().setDependents(text);
            }
        }
    };
    /**
     * Edits to txtMobileLabel go to setEmail, matching getEmail.
     */
    public InverseBindingListener rfcChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(txtMobileLabel);
            ProfileViewModel profileViewModel = PersonalDataBinding2.this.mViewModel;
            if ((profileViewModel != null) && (profileViewModel.getProfileStore() != null)) {
                profileViewModel.getProfileStore().setEmail(text);
            }
        }
    };
    /**
     * Edits to txtPayrollValue go to setName, matching getName.
     */
    public InverseBindingListener curpChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(txtPayrollValue);
            ProfileViewModel profileViewModel = PersonalDataBinding2.this.mViewModel;
            if ((profileViewModel != null) && (profileViewModel.getProfileStore() != null)) {
                profileViewModel.getProfileStore().setName(text);
            }
        }
    };
    /**
     * Edits to txtRemainingDays go to setPhone, matching getPhone.
     */
    public InverseBindingListener genderChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(txtRemainingDays);
            ProfileViewModel profileViewModel = PersonalDataBinding2.this.mViewModel;
            if ((profileViewModel != null) && (profileViewModel.getProfileStore() != null)) {
                profileViewModel.getProfileStore().setPhone(text);
            }
        }
    };
    /**
     * Edits to txtSeniority go to setRfc, matching getRfc.
     */
    public InverseBindingListener civilStatusChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(txtSeniority);
            ProfileViewModel profileViewModel = PersonalDataBinding2.this.mViewModel;
            if ((profileViewModel != null) && (profileViewModel.getProfileStore() != null)) {
                profileViewModel.getProfileStore().setRfc(text);
            }
        }
    };
    /**
     * Edits to txtSeniorityValue go to setSurname, matching getSurname.
     */
    public InverseBindingListener dependentsChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(txtSeniorityValue);
            ProfileViewModel profileViewModel = PersonalDataBinding2.this.mViewModel;
            if ((profileViewModel != null) && (profileViewModel.getProfileStore() != null)) {
                profileViewModel.getProfileStore().setSurname(text);
            }
        }
    };

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String curp;
        String phone;
        String birthdate;
        String dependents;
        String name;
        String surname;
        String rfc;
        String email;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step lets a setViewModel call made
            // during this pass set bit 0 again and get its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ProfileViewModel profileViewModel = this.mViewModel;
        // Mask 3 takes both bits: setViewModel leaves the flags at 1 and invalidateAll leaves them
        // at 2, and in either case all eight views are rewritten.
        long changed = dirtyFlags & 3;
        if (changed != 0) {
            User user = profileViewModel != null ? profileViewModel.getProfileStore() : null;
            // A null view model or a null store gives null for every field, so all eight views are
            // written with null rather than left as they were.
            if (user != null) {
                email = user.getEmail();
                rfc = user.getRfc();
                surname = user.getSurname();
                dependents = user.getDependents();
                birthdate = user.getBirthdate();
                phone = user.getPhone();
                curp = user.getCurp();
                name = user.getName();
            } else {
                name = null;
                email = null;
                rfc = null;
                surname = null;
                dependents = null;
                birthdate = null;
                phone = null;
                curp = null;
            }
        } else {
            email = null;
            rfc = null;
            surname = null;
            dependents = null;
            birthdate = null;
            phone = null;
            curp = null;
            name = null;
        }
        if (changed != 0) {
            // Each value goes to the view whose watcher feeds the same store setter, so an edited
            // value and the value shown stay paired.
            TextViewBindingAdapter.setText(this.javaLangStringPassportLabel, birthdate);
            TextViewBindingAdapter.setText(this.javaLangStringPassportValue, curp);
            TextViewBindingAdapter.setText(this.txtMobile, dependents);
            TextViewBindingAdapter.setText(this.txtMobileLabel, email);
            TextViewBindingAdapter.setText(this.txtPayrollValue, name);
            TextViewBindingAdapter.setText(this.txtRemainingDays, phone);
            TextViewBindingAdapter.setText(this.txtSeniority, rfc);
            TextViewBindingAdapter.setText(this.txtSeniorityValue, surname);
        }
        if ((dirtyFlags & 2) != 0) {
            // Watchers are attached only during a full rebind and after the text has been set, so
            // the first pass's text is not written back into the store.
            TextViewBindingAdapter.setTextWatcher(this.javaLangStringPassportLabel, null, null, null, nameChanged);
            TextViewBindingAdapter.setTextWatcher(this.javaLangStringPassportValue, null, null, null, surnamesChanged);
            TextViewBindingAdapter.setTextWatcher(this.txtMobile, null, null, null, emailChanged);
            TextViewBindingAdapter.setTextWatcher(this.txtMobileLabel, null, null, null, rfcChanged);
            TextViewBindingAdapter.setTextWatcher(this.txtPayrollValue, null, null, null, curpChanged);
            TextViewBindingAdapter.setTextWatcher(this.txtRemainingDays, null, null, null, genderChanged);
            TextViewBindingAdapter.setTextWatcher(this.txtSeniority, null, null, null, civilStatusChanged);
            TextViewBindingAdapter.setTextWatcher(this.txtSeniorityValue, null, null, null, dependentsChanged);
        }
    }

    static {
        // Each put places a view found by id into the slot that the constructor casts for the
        // superclass.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.btnChangeEmail, 26);
        viewIndexes.put(R.id.btnChangePassword, 25);
        viewIndexes.put(R.id.btnChangePhone, 27);
        viewIndexes.put(R.id.btnChangeUserType, 28);
        viewIndexes.put(R.id.btnCompanies, 24);
        viewIndexes.put(R.id.btnId, 23);
        viewIndexes.put(R.id.btnJoinCompany, 29);
        viewIndexes.put(R.id.lblBirthDate, 16);
        viewIndexes.put(R.id.lblCURP, 15);
        viewIndexes.put(R.id.lblCivilStatus, 19);
        viewIndexes.put(R.id.lblDependents, 21);
        viewIndexes.put(R.id.lblEmail, 13);
        viewIndexes.put(R.id.lblGender, 17);
        viewIndexes.put(R.id.lblNames, 11);
        viewIndexes.put(R.id.lblPhoneNumber, 10);
        viewIndexes.put(R.id.lblRFC, 14);
        viewIndexes.put(R.id.lblSurnames, 12);
        viewIndexes.put(R.id.llyShowError, 22);
        viewIndexes.put(R.id.toolbar, 9);
        viewIndexes.put(R.id.txtCivilStatus, 20);
        viewIndexes.put(R.id.txtGender, 18);
    }
}
