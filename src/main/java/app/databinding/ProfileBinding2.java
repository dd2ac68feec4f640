/*
 * Binds a PersonalInfoViewModel's User to eight input fields in both directions. setViewModel
 * stores the model and sets bit 0x1. executeBindings reads eight User getters and writes each one
 * into a single field, and on a full invalidate (bit 0x2) it also attaches eight text watchers.
 * Each watcher is an InverseBindingListener that reads one field and calls the matching User
 * setter, so typing updates the User in place. The view model is not observed, so values changed
 * elsewhere appear only after setViewModel or invalidateAll.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.account.User;
import app.profile.edit.PersonalInfoViewModel;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import com.jaiselrahman.hintspinner.HintSpinner;

public class ProfileBinding2 extends ProfileEditBinding {
    
    public static final SparseIntArray viewIndexMap;

    /**
     * Listeners are field initializers, so they run after the super constructor assigns the inputs
     * and before invalidateAll is called. An edit is dropped while the view model or its User is
     * null. namesInput is stored with setCurp, the setter paired with the getCurp value it is
     * filled from.
     */
    public InverseBindingListener firstNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String name = TextViewBindingAdapter.getTextString(namesInput);
            boolean override = viewModel != null;
            if (override) {
                User user = viewModel.getPersonalInfo();
                if (user != null) {
                    user.setCurp(name);
                    return;
                }
            }
        }
    };
    /**
     * surnamesInput is stored with setCompany, mirroring the getCompany value the bind pass writes
     * into it.
     */
    public InverseBindingListener secondNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String name = TextViewBindingAdapter.getTextString(surnamesInput);
            boolean override = viewModel != null;
            if (override) {
                User user = viewModel.getPersonalInfo();
                if (user != null) {
                    user.setCompany(name);
                    return;
                }
            }
        }
    };
    /**
     * emailInput is stored with setDependents, mirroring getDependents in the bind pass.
     */
    public InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(emailInput);
            boolean condition = viewModel != null;
            if (condition) {
                User user = viewModel.getPersonalInfo();
                if (user != null) {
                    user.setDependents(value);
                    return;
                }
            }
        }
    };
    /**
     * phoneInput is stored with setEmail, mirroring getEmail in the bind pass.
     */
    public InverseBindingListener rfcListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(phoneInput);
            boolean flag = viewModel != null;
            if (flag) {
                User user = viewModel.getPersonalInfo();
                if (user != null) {
                    user.setEmail(text);
                    return;
                }
            }
        }
    };
    /**
     * rfcInput is stored with setName, mirroring getName in the bind pass.
     */
    public InverseBindingListener curpListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String input = TextViewBindingAdapter.getTextString(rfcInput);
            boolean exists = viewModel != null;
            if (exists) {
                User user = viewModel.getPersonalInfo();
                if (user != null) {
                    user.setName(input);
                    return;
                }
            }
        }
    };
    /**
     * dependentsLabel is stored with setPhone, mirroring getPhone in the bind pass.
     */
    public InverseBindingListener companyListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String cName = TextViewBindingAdapter.getTextString(dependentsLabel);
            boolean loaded = viewModel != null;
            if (loaded) {
                User user = viewModel.getPersonalInfo();
                if (user != null) {
                    user.setPhone(cName);
                    return;
                }
            }
        }
    };
    /**
     * curpInput is stored with setRfc, mirroring getRfc in the bind pass.
     */
    public InverseBindingListener phoneListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String rfc = TextViewBindingAdapter.getTextString(curpInput);
            boolean live = viewModel != null;
            if (live) {
                User user = viewModel.getPersonalInfo();
                if (user != null) {
                    user.setRfc(rfc);
                    return;
                }
            }
        }
    };
    /**
     * birthDateInput is stored with setSurname, mirroring getSurname in the bind pass.
     */
    public InverseBindingListener genderListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String genderHint = TextViewBindingAdapter.getTextString(birthDateInput);
            boolean ready = viewModel != null;
            if (ready) {
                User user = viewModel.getPersonalInfo();
                if (user != null) {
                    user.setSurname(genderHint);
                    return;
                }
            }
        }
    };

    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full invalidate; the -1 set in the constructor
     * is replaced straight away by invalidateAll.
     */
    public long dirtyFlags;

    public ProfileBinding2(DataBindingComponent component, View container) {
        // Twenty-seven slots: indices 9 to 26 are found by id through viewIndexMap, while the root
        // and the eight inputs at 1 to 8 come from the layout's binding tags.
        this(component, container, mapBindings(component, container, 27, null, viewIndexMap));
    }

    private ProfileBinding2(DataBindingComponent component, View container, Object[] bindings) {
        // Index order must match the parameter types of ProfileEditBinding's constructor; a
        // mismatched index fails on its cast, and the root at index 0 is not passed up.
        super(component, container, 0, (Button) bindings[26], (ImageView) bindings[20], (ImageView) bindings[14], (TextView) bindings[19], (TextView) bindings[23], (TextView) bindings[13], (TextView) bindings[25], (TextView) bindings[17], (TextView) bindings[11], (TextView) bindings[21], (TextView) bindings[10], (TextView) bindings[18], (TextView) bindings[12], (TextView) bindings[16], (HintSpinner) bindings[24], (HintSpinner) bindings[15], (HintSpinner) bindings[22], (Toolbar) bindings[9], (EditText) bindings[7], (EditText) bindings[4], (EditText) bindings[8], (EditText) bindings[5], (EditText) bindings[2], (TextView) bindings[1], (EditText) bindings[6], (EditText) bindings[3]);
        this.dirtyFlags = -1;

        ((ConstraintLayout) bindings[0]).setTag(null);

        // The eight two-way inputs are the tag-matched views besides the root, and their tags are
        // cleared once they have been captured.
        this.namesInput.setTag(null);
        this.surnamesInput.setTag(null);
        this.emailInput.setTag(null);
        this.phoneInput.setTag(null);
        this.rfcInput.setTag(null);
        this.dependentsLabel.setTag(null);
        this.curpInput.setTag(null);
        this.birthDateInput.setTag(null);
        container.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        viewIndexMap = new SparseIntArray();

        ProfileBinding2.viewIndexMap.put(R.id.toolbar, 9);
        ProfileBinding2.viewIndexMap.put(R.id.lblPhoneNumber, 10);
        ProfileBinding2.viewIndexMap.put(R.id.lblFirstName, 11);
        ProfileBinding2.viewIndexMap.put(R.id.lblSecondName, 12);
        ProfileBinding2.viewIndexMap.put(R.id.lblCompany, 13);
        ProfileBinding2.viewIndexMap.put(R.id.imgCompany, 14);
        ProfileBinding2.viewIndexMap.put(R.id.spnCompany, 15);
        ProfileBinding2.viewIndexMap.put(R.id.lblSpecify, 16);
        ProfileBinding2.viewIndexMap.put(R.id.lblEmail, 17);
        ProfileBinding2.viewIndexMap.put(R.id.lblRFC, 18);
        ProfileBinding2.viewIndexMap.put(R.id.lblCURP, 19);
        ProfileBinding2.viewIndexMap.put(R.id.imgCURP, 20);
        ProfileBinding2.viewIndexMap.put(R.id.lblGender, 21);
        ProfileBinding2.viewIndexMap.put(R.id.spnGender, 22);
        ProfileBinding2.viewIndexMap.put(R.id.lblCivilStatus, 23);
        ProfileBinding2.viewIndexMap.put(R.id.spnCivilStatus, 24);
        ProfileBinding2.viewIndexMap.put(R.id.lblDependents, 25);
        ProfileBinding2.viewIndexMap.put(R.id.btnSaveProfile, 26);
    }

    @Override
    public void setViewModel(PersonalInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setViewModel that arrives during this pass
            // sets its bit again for a fresh pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        PersonalInfoViewModel viewModel = this.viewModel;
        String email = null;
        String rfc = null;
        String assistantName = null;
        String workPhone = null;
        String curp = null;
        String firstName = null;
        String name = null;
        String msg = null;

        // Either bit runs the copy. For example, after setViewModel the flags are 0x1, and 0x1 &
        // 0x3 = 1, so the fields are filled, but 0x1 & 0x2 = 0, so no watchers are added.
        boolean condition2 = (dirtyFlags & 0x3L) != 0;
        if (condition2) {
            User user = null;
            if (viewModel != null) {
                user = viewModel.getPersonalInfo();
            }

            if (user != null) {
                email = user.getEmail();
                rfc = user.getRfc();
                assistantName = user.getSurname();
                workPhone = user.getDependents();
                curp = user.getPhone();
                // The local names do not follow the getters; the text each field receives is
                // decided by the setText pairing below.
                firstName = user.getCurp();
                name = user.getName();
                msg = user.getCompany();
            }
        }

        if (condition2) {
            // Each field receives the getter that its watcher writes back through, for example
            // namesInput gets getCurp and its watcher calls setCurp; a missing view model or User
            // clears all eight fields to null.
            TextViewBindingAdapter.setText(namesInput, firstName);
            TextViewBindingAdapter.setText(surnamesInput, msg);
            TextViewBindingAdapter.setText(emailInput, workPhone);
            TextViewBindingAdapter.setText(phoneInput, email);
            TextViewBindingAdapter.setText(rfcInput, name);
            TextViewBindingAdapter.setText(dependentsLabel, curp);
            TextViewBindingAdapter.setText(curpInput, rfc);
            TextViewBindingAdapter.setText(birthDateInput, assistantName);
        }

        // Only a full invalidate attaches the watchers, and the constructor's invalidateAll
        // guarantees the first pass does. setTextWatcher replaces a previously attached watcher
        // instead of adding a second one.
        boolean condition = (dirtyFlags & 0x2L) != 0;
        if (condition) {
            TextViewBindingAdapter.setTextWatcher(namesInput,
                null, null, null,
                firstNameListener);
            TextViewBindingAdapter.setTextWatcher(surnamesInput,
                null, null, null,
                secondNameListener);
            TextViewBindingAdapter.setTextWatcher(emailInput,
                null, null, null,
                emailListener);
            TextViewBindingAdapter.setTextWatcher(phoneInput,
                null, null, null,
                rfcListener);
            TextViewBindingAdapter.setTextWatcher(rfcInput,
                null, null, null,
                curpListener);
            TextViewBindingAdapter.setTextWatcher(dependentsLabel,
                null, null, null,
                companyListener);
            TextViewBindingAdapter.setTextWatcher(curpInput,
                null, null, null,
                phoneListener);
            TextViewBindingAdapter.setTextWatcher(birthDateInput,
                null, null, null,
                genderListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((PersonalInfoViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2 is the full-refresh bit that both fills the fields and attaches the watchers.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so field changes never reach this binding.
        return false;
    }
}
