/*
 * Binds a change-password layout to a LoginDataSource view model in both directions. The user's
 * country code and phone are joined into messageText, and the stored password is pushed into
 * codeInput. Edits to codeInput are written back to the user's password. setViewModel and
 * invalidateAll set bits in dirtyFlags and request a rebind. executeBindings then takes and clears
 * those bits under the lock and writes only the views they cover. The constructor ends with
 * invalidateAll so that the first pass sees bit 1 and attaches the text watcher.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.account.User;
import login.coroutines.LoginDataSource;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ChangePasswordBindingImpl2 extends VerifyCodeBinding {

    /**
     * Maps the ids of views that have no binding expression to their slots in the array that
     * mapBindings fills. Slots 0 to 2 are left for the root and the two views found through their
     * binding tags.
     */
    public static final SparseIntArray viewIdMap;

    static {
	viewIdMap = new SparseIntArray();
	
    viewIdMap.put(R.id.toolbar, 3);
    viewIdMap.put(R.id.lblWillChangeYourPassword, 4);
    viewIdMap.put(R.id.lblChangePasswordHeader, 5);
    viewIdMap.put(R.id.lblPhone, 6);
    viewIdMap.put(R.id.lblPassword, 7);
    viewIdMap.put(R.id.txtPasswordLayout, 8);
    viewIdMap.put(R.id.btnEnter, 9);
    viewIdMap.put(R.id.llyForgotPassword, 10);
    viewIdMap.put(R.id.lblDontHaveAccount, 11);
    viewIdMap.put(R.id.txtRegister, 12);
    }

    // bit 0: view model changed, bit 1: full rebind pending
    public long dirtyFlags = -1L;

	// Writes the text typed in the code input back into the view model's user
	public InverseBindingListener textListener  = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Reads the field's current text each time it changes, so the user object always
			// receives the latest full string.
			String tmp = TextViewBindingAdapter.getTextString(codeInput);
            LoginDataSource loginFragment = viewModel;


            // The write is skipped when there is no view model yet or it has no user, so typing
            // before setViewModel changes nothing and does not throw.
            boolean canSetPassword = (loginFragment != null) && (loginFragment.getApi() != null);

            if (canSetPassword) {
                User user = loginFragment.getApi();
                user.setPassword(tmp);
            }
		}

	};
       
    public ChangePasswordBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree and fills a 13-slot array: slots 0 to 2 from
        // binding tags and slots 3 to 12 through viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewIdMap));
    }
    private ChangePasswordBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow VerifyCodeBinding's parameter order, not the slot numbers, so
        // reordering either side hands views to the wrong fields.
        super(bindingComponent, root, 0
            , (Button) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[10]
            , (Toolbar) bindings[3]
            , (TextInputEditText) bindings[2]
		, (TextInputLayout) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[12]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clearing these tags removes the binding markers that mapBindings used to find the views.
        this.codeInput.setTag(null);
        this.messageText.setTag(null);
        // Storing the binding on the root under R.id.dataBinding lets data binding look it up
        // again from the view.
        root.setTag(R.id.dataBinding, this);
        // Called last, so every view field is assigned before a rebind is requested.
        invalidateAll();
    }
	
	
	@Override
	public void setViewModel(LoginDataSource viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0 is OR-ed in under the same lock that executeBindings uses to clear the flags,
            // so the change cannot be lost between the read and the reset.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
	
	
	
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing in one locked step means a setter that runs during this pass
            // marks a fresh rebind instead of being erased.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginDataSource viewModel = this.viewModel;
        // The mask 0x3 makes the text refresh run both on a view model change (bit 0) and on a
        // full rebind (bit 1).
        long viewModelDirty = dirtyFlags & 0x3L;
        String password;
        String formattedPhone;

        if (viewModelDirty != 0) {
                User viewModelApi = (viewModel != null) ? viewModel.getApi() : null;
                String viewModelApiPhone;
                String viewModelApiCountryCode;

                if (viewModelApi != null) {
                    password = viewModelApi.getPassword();
                    viewModelApiPhone = viewModelApi.getPhone();
                    viewModelApiCountryCode = viewModelApi.getCountryCode();
                } else {
                    viewModelApiCountryCode = null;
                    password = null;
                    viewModelApiPhone = null;
                }
            // String concatenation: country code "+52" and phone "5512345678" give
            // "+525512345678". A null part is written as the text null.
            formattedPhone = (viewModelApiCountryCode) + (viewModelApiPhone);
        } else {
            formattedPhone = null;
            password = null;
        }
        if (viewModelDirty != 0) {
            // codeInput receives the user's password, and messageText receives the joined phone.
            TextViewBindingAdapter.setText(this.codeInput, password);
            TextViewBindingAdapter.setText(this.messageText, formattedPhone);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The watcher is attached only when bit 1 is set, which happens after invalidateAll or
            // from the initial -1. A plain setViewModel leaves the existing watcher in place.
            TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, textListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the -1 from the field initializer.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted, and any other id returns false. A value that is not a
        // LoginDataSource makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((LoginDataSource) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing replaces any pending bits with bit 1 alone. The 0x3 mask
            // still refreshes the text because it includes bit 1.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding observes no fields (its local field count is 0), so field changes never
        // trigger a rebind here.
        return false;
    }

    
}
