/*
 * Two-way binding between the masked phone input and viewModel.dataStore.phone. executeBindings
 * pushes the stored phone into the input, and phoneNumberWatcher pushes typed text back into the
 * User returned by getDataStore. Bit 0x1 marks a new model and 0x2 a full invalidate; the text is
 * written under either bit, while the watcher is attached only under 0x2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import app.account.User;
import detail.TransactionDetailViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SignInBindingImpl extends SignInBinding {

    /**
     * Slots 2 to 10 come from these ids; slot 1, the phone input, and slot 0, the root ScrollView,
     * are placed by mapBindings without this table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        sViewsWithIds.put(R.id.imgLogo, 2);

        sViewsWithIds.put(R.id.lblUser, 3);

        sViewsWithIds.put(R.id.lblCountryCode, 4);

        sViewsWithIds.put(R.id.lblRememberUser, 5);

        sViewsWithIds.put(R.id.switchUser, 6);

        sViewsWithIds.put(R.id.btnSignIn, 7);

        sViewsWithIds.put(R.id.llyNeedHelp, 8);

        sViewsWithIds.put(R.id.btnContactUs, 9);

        sViewsWithIds.put(R.id.txtVersion, 10);

    }

    /**
     * The constructor's invalidateAll replaces the initial all-ones value with 0x2, so the first
     * pass both sets the text and attaches the watcher.
     */
    public long mDirtyFlags = -1;

    public SignInBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven slots, from the root at 0 up to txtVersion at 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private SignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[9]
                , (Button) bindings[7]
                , (ImageView) bindings[2]
                , (CountryCodePicker) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[8]
                , (Switch) bindings[6]
                , (MaskedEditText) bindings[1]
                , (TextView) bindings[10]
        );

        ((ScrollView) bindings[0]).setTag(null);

        this.phoneNumberInput.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // phoneNumberWatcher is an instance initializer and runs before this body, so the rebind
        // requested here finds it set.
        invalidateAll();
    }

    @Override
    public void setViewModel(TransactionDetailViewModel viewModel) {

        // Raises 0x1 and requests a rebind, so the input shows the new model's stored phone on the
        // next pass; the watcher is not reattached.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        TransactionDetailViewModel viewModel = this.viewModel;

        User viewModelDataStore = null;
        String signInViewmodelDataStorePhone = null;
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.dataStore
                    viewModelDataStore = viewModel.getDataStore();
                }
                if (viewModelDataStore != null) {
                    // read viewModel.dataStore.phone
                    signInViewmodelDataStorePhone = viewModelDataStore.getPhone();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.phoneNumberInput, signInViewmodelDataStorePhone);
        }
        // Attached only on a full invalidate; the watcher reads the model field when the text
        // changes, so a later setViewModel needs no reattachment.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.phoneNumberInput, null, null, null, phoneNumberWatcher);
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
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((TransactionDetailViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Both the model and its dataStore must be non-null for an edit to be stored; otherwise the
     * typed text is dropped. Each change calls getDataStore again and writes the text with
     * setPhone on the User it returns.
     */
    public InverseBindingListener phoneNumberWatcher = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Inverse of viewModel.dataStore.phone
            String phoneNumberInputGetText = TextViewBindingAdapter.getTextString(phoneNumberInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.dataStore
            User viewModelDataStore = null;
            // viewModel
            TransactionDetailViewModel viewModel = SignInBindingImpl.this.viewModel;
            // viewModel.dataStore != null
            boolean viewModelDataStoreJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDataStore = viewModel.getDataStore();

                viewModelDataStoreJavaLangObjectNull = (viewModelDataStore) != (null);
                if (viewModelDataStoreJavaLangObjectNull) {




                    viewModelDataStore.setPhone(((java.lang.String) (phoneNumberInputGetText)));
                }
            }
        }
    };
}
