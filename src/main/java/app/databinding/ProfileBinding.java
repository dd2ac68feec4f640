/*
 * Binds the e-mail of the User returned by ChangeEmailViewModel.getUserForm() both ways to the
 * userNameField EditText on a profile screen. setFieldViewModel marks bit 1 and invalidateAll
 * marks bit 2. executeBindings loads the e-mail for either bit and installs mTextListener as the
 * text watcher only for bit 2. Typed text then goes back into the same User through mTextListener;
 * this is skipped when the model or its user is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.account.User;
import changeemail.ChangeEmailViewModel;
import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

public class ProfileBinding extends ProfileFieldBinding {
    /**
     * Bit 1 means the model was replaced and bit 2 means a full invalidation. It is guarded by
     * synchronized(this).
     */
    public long mDirtyFlags;
    public static final SparseIntArray viewIds;

    static {
        // Slot 0 (the root ConstraintLayout) and slot 1 are outside this table; the ids here fill
        // slots 2 to 4.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.lblEmail, 3);
        viewIds.put(R.id.btnSaveProfile, 4);
    }

    public ProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private ProfileBinding(androidx.databinding.DataBindingComponent localBindingComponent, View root, Object[] bindings) {
        // Arguments in superclass order: slot 4 button, slot 3 label, slot 2 toolbar, slot 1
        // EditText.
        super(localBindingComponent, root, 0, (android.widget.Button) bindings[4], (android.widget.TextView) bindings[3], (androidx.appcompat.widget.Toolbar) bindings[2], (android.widget.EditText) bindings[1]);
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.userNameField.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The flags become 2, so the first pass fills the field and attaches mTextListener.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Read and clear under the lock, so a setter running during executeBindings() marks its change for the
        // next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ChangeEmailViewModel fieldViewModel = this.fieldViewModel;
        User fieldViewModelUser = null;
        java.lang.String textFieldEmail = null;
        // Example: with a model whose getUserForm() returns null, textFieldEmail stays null and
        // setText receives null.
        if ((dirtyFlags & ((long) 3)) != 0) {
            if (fieldViewModel != null) {
                fieldViewModelUser = fieldViewModel.getUserForm();
            }
            if (fieldViewModelUser != null) {
                textFieldEmail = fieldViewModelUser.getEmail();
            }
        }
        if ((dirtyFlags & ((long) 3)) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameField, textFieldEmail);
        }
        // Runs only after invalidateAll. A model change alone (flags 1, 1 & 2 = 0) leaves the
        // existing watcher attached.
        if ((dirtyFlags & 2) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userNameField, null, null, null, mTextListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setFieldViewModel((ChangeEmailViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits. Bit 2 still triggers the text reload through mask 3.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int variableId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setFieldViewModel(ChangeEmailViewModel FormViewModel) {
        // Bit 1 makes the next executeBindings() reload the e-mail from the new model's user.
        this.fieldViewModel = FormViewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    // Copies the edited e-mail back into the bound user.
    public androidx.databinding.InverseBindingListener mTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The current text is read first and is discarded when there is no model or user.
            java.lang.String textFieldEmail = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userNameField);
            ChangeEmailViewModel fieldViewModel = ProfileBinding.this.fieldViewModel;

            boolean fieldViewModelJavaLangObjectNull = false;
            User fieldViewModelUser = null;

                fieldViewModelJavaLangObjectNull = (fieldViewModel) != (null);
                if (fieldViewModelJavaLangObjectNull) {

                    fieldViewModelUser = fieldViewModel.getUserForm();

                    fieldViewModelJavaLangObjectNull = (fieldViewModelUser) != (null);
                    if (fieldViewModelJavaLangObjectNull) {
                        // Updates the model only. No dirty bit is set, so the field is not rebound
                        // by this write.
                        fieldViewModelUser.setEmail(textFieldEmail);
                    }
                }
        }
    };
}
