/*
 * Binds a ViewState to three text fields in both directions. setModel stores the state and sets
 * bit 0x1. executeBindings writes the state's message and its User's password and phone into
 * phoneField, passwordField and confirmPhoneField. On a full invalidate (bit 0x2) it also attaches
 * three text watchers, each reading one field back into the model, so typing updates the state
 * without a rebind. The model is never registered as an observable, so changes made inside it
 * appear only after setModel or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.state.ViewState;

import app.account.User;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

public class PasswordChangeBinding extends PhoneNumberBinding {
    
    public static final SparseIntArray viewIndexMap;
    public long dirtyFlags;
    
    public PasswordChangeBinding(DataBindingComponent parentComponent, View container) {
        // Twelve slots: indices 4 to 11 are found by id through viewIndexMap, while the root and
        // the three edit fields at 0 to 3 come from the layout's binding tags.
        this(parentComponent, container, mapBindings(parentComponent, container, 12, null, viewIndexMap));
    }

    private PasswordChangeBinding(DataBindingComponent parentComponent, View container, Object[] bindings) {
        // Index order must match PhoneNumberBinding's constructor parameter types; the root at
        // index 0 is not passed up.
        super(parentComponent, container, 0, (Button) bindings[11], (TextView) bindings[9], (CountryCodePicker) bindings[8], (CountryCodePicker) bindings[10], (TextView) bindings[7], (TextView) bindings[5], (Toolbar) bindings[4], (MaskedEditText) bindings[3], (TextInputEditText) bindings[1], (TextInputLayout) bindings[6], (MaskedEditText) bindings[2]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        phoneField.setTag(null);
        passwordField.setTag(null);
        confirmPhoneField.setTag(null);
        container.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    
    /**
     * These listeners are assigned in the instance initializer, which runs after the super
     * constructor has set the fields and before the constructor body, so they exist by the time
     * invalidateAll schedules the first bind.
     */
    public InverseBindingListener nameListener;
    public InverseBindingListener phoneListener;
    public InverseBindingListener passwordListener;
    
    {
        this.nameListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Stores phoneField's text as the model's message; an edit made while no model is
                // set is dropped.
                String value = TextViewBindingAdapter.getTextString(phoneField);
                boolean flag = model != null;
                if (flag) {
                    model.setMessage(value);
                }
            }
        };
        this.phoneListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Copies passwordField into the User's password; a null model or a null User drops
                // the edit.
                String value = TextViewBindingAdapter.getTextString(passwordField);
                boolean flag = model != null;
                if (flag) {
                    User user = model.getStatus();
                    if (user != null) {
                        user.setPassword(value);
                    }
                }
            }
        };
        this.passwordListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Copies confirmPhoneField into the User's phone, with the same null handling as
                // the other listeners.
                String value = TextViewBindingAdapter.getTextString(confirmPhoneField);
                boolean flag = model != null;
                if (flag) {
                    User user = model.getStatus();
                    if (user != null) {
                        user.setPhone(value);
                    }
                }
            }
        };
    }
    
    @Override
    public void setModel(ViewState state) {
        this.model = state;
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final ViewState state = model;
        User user = null;
        String value = null;
        String password = null;
        String phone = null;

        // Either a new model (0x1) or a full invalidate (0x2) runs the copy; with a null state or
        // a null User the affected fields are set to null text.
        final long modelChanged = (dirtyFlags & 0x3);
        if (modelChanged != 0) {
            if (state != null) {
                user = state.getStatus();
                value = state.getMessage();
            }
            if (user != null) {
                // Despite the local names, phone holds getPassword and password holds getPhone;
                // below they go to passwordField and confirmPhoneField, the same pairing that the
                // watchers write back.
                phone = user.getPassword();
                password = user.getPhone();
            }
        }
        
        if (modelChanged != 0) {
            TextViewBindingAdapter.setText(this.phoneField, value);
            TextViewBindingAdapter.setText(this.passwordField, phone);
            TextViewBindingAdapter.setText(this.confirmPhoneField, password);
        }
        // Watchers are attached only on a full invalidate, which the constructor triggers, so a
        // plain setModel (0x1) rewrites the text without adding watchers again.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(phoneField, null, null, null, nameListener);
            TextViewBindingAdapter.setTextWatcher(passwordField, null, null, null, phoneListener);
            TextViewBindingAdapter.setTextWatcher(confirmPhoneField, null, null, null, passwordListener);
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
            setModel((ViewState) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int mLocalFieldId, final Object object, final int field) {
        // Nothing is registered with updateRegistration, so no field change is ever handled here.
        return false;
    }

    static {
        viewIndexMap = new SparseIntArray();

        PasswordChangeBinding.viewIndexMap.put(R.id.toolbar, 4);
        PasswordChangeBinding.viewIndexMap.put(R.id.lblOldPassword, 5);
        PasswordChangeBinding.viewIndexMap.put(R.id.txtPasswordLayout, 6);
        PasswordChangeBinding.viewIndexMap.put(R.id.lblNewPhoneNumber, 7);
        PasswordChangeBinding.viewIndexMap.put(R.id.lblCountryCode, 8);
        PasswordChangeBinding.viewIndexMap.put(R.id.lblConfirmPhone, 9);
        PasswordChangeBinding.viewIndexMap.put(R.id.lblCountryCodeConfirm, 10);
        PasswordChangeBinding.viewIndexMap.put(R.id.btnSavePassword, 11);
    }
}
