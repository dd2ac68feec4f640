/*
 * Binds an address form's three edit fields two ways to the AddressForm returned by the
 * RepositoryHolder view model's getRepository(). setViewModel and invalidateAll set bits in
 * dirtyFlags and request a rebind. executeBindings then takes and clears those bits and copies
 * address, postal code and suburb into bankNameInput, clabeInput and cardNumberInput. On a full
 * pass it also attaches three watchers, each of which writes its field's text back into the same
 * AddressForm property, so every view stays paired with one model value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import com.jaiselrahman.hintspinner.HintSpinner;

import app.address.coroutines.RepositoryHolder;
import app.address.model.AddressForm;

public class AddressFormBinding extends AccountRegistrationBinding {

    /**
     * Maps layout view ids to slots of the 23-entry bindings array; slot 0 is the root and slots 1
     * to 3 are the three edit fields, which are not listed here.
     */
    public static final SparseIntArray viewIds;
    /**
     * Copies bankNameInput's text into the form's address, and does nothing until a view model
     * with a non-null repository is set.
     */
    public InverseBindingListener streetWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String street = TextViewBindingAdapter.getTextString(bankNameInput);
            RepositoryHolder viewModel = AddressFormBinding.this.mViewModel;
            if (viewModel != null && viewModel.getRepository() != null) {
                viewModel.getRepository().setAddress(street);
            }
        }
    };
    /**
     * Copies clabeInput's text into the form's postal code, with the same null guard as the
     * address watcher.
     */
    public InverseBindingListener suburbWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String suburb = TextViewBindingAdapter.getTextString(clabeInput);
            RepositoryHolder viewModel = AddressFormBinding.this.mViewModel;
            if (viewModel != null && viewModel.getRepository() != null) {
                viewModel.getRepository().setPostalCode(suburb);
            }
        }
    };
    /**
     * Copies cardNumberInput's text into the form's suburb, with the same null guard.
     */
    public InverseBindingListener postalWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String postalCode = TextViewBindingAdapter.getTextString(cardNumberInput);
            RepositoryHolder viewModel = AddressFormBinding.this.mViewModel;
            if (viewModel != null && viewModel.getRepository() != null) {
                viewModel.getRepository().setSuburb(postalCode);
            }
        }
    };
    /**
     * Bit 1 marks a new view model and bit 2 a full pass that also attaches watchers; the
     * constructor's invalidateAll replaces this all-ones start value with 2.
     */
    public long dirtyFlags = -1L;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 4);
        viewIds.put(R.id.lblRegisterAddress, 5);
        viewIds.put(R.id.lblReasonReject, 6);
        viewIds.put(R.id.txtReasonReject, 7);
        viewIds.put(R.id.lblAddress, 8);
        viewIds.put(R.id.lblSuburb, 9);
        viewIds.put(R.id.lblPostalCode, 10);
        viewIds.put(R.id.lblState, 11);
        viewIds.put(R.id.txtState, 12);
        viewIds.put(R.id.spnState, 13);
        viewIds.put(R.id.lblCity, 14);
        viewIds.put(R.id.txtCity, 15);
        viewIds.put(R.id.spnCity, 16);
        viewIds.put(R.id.llyAddressFile, 17);
        viewIds.put(R.id.imgAddressFile, 18);
        viewIds.put(R.id.imgIcon, 19);
        viewIds.put(R.id.lblAddressFile, 20);
        viewIds.put(R.id.lblAddressFileLegend, 21);
        viewIds.put(R.id.btnSave, 22);
    }

    /**
     * Collects the layout's views into a 23-slot array using viewIds, then hands that array to the
     * private constructor.
     */
    public AddressFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, viewIds));
    }

    private AddressFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must agree with viewIds: R.id.btnSave is put at 22 and bindings[22] is
        // cast to Button, so changing one side alone passes the wrong view to the superclass or
        // fails the cast.
        super(bindingComponent, root, 0, (Button) bindings[22], (ImageView) bindings[18], (ImageView) bindings[19], (TextView) bindings[8], (TextView) bindings[20], (TextView) bindings[21], (TextView) bindings[14], (TextView) bindings[10], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[11], (TextView) bindings[9], (FrameLayout) bindings[17], (HintSpinner) bindings[16], (HintSpinner) bindings[13], (Toolbar) bindings[4], (EditText) bindings[1], (EditText) bindings[15], (EditText) bindings[3], (TextView) bindings[7], (EditText) bindings[12], (EditText) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clears the tags of the three bound fields, as was done for the root just above.
        this.bankNameInput.setTag(null);
        this.clabeInput.setTag(null);
        this.cardNumberInput.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, then invalidateAll schedules the
        // first full pass.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(RepositoryHolder viewModel) {
        // Sets bit 1 under the lock that executeBindings uses, notifies property id 3 and asks for
        // a rebind; bit 2 stays clear, so this call alone does not attach watchers.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2;
        String street;
        AddressForm data;
        String suburb;
        String postalCode;
        // Reads and zeroes the flags in one locked step, so a change made during this pass sets
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RepositoryHolder viewModel = this.mViewModel;
        String streetGetString = null;
        String suburbGetString = null;
        String postalCodeGetString = null;
        // Mask 3 covers both bits; with neither bit set, or with no view model, all three values
        // stay null.
        if ((dirtyFlags2 & 3) == 0 || viewModel == null) {
            street = null;
            suburb = null;
            postalCode = null;
        } else {
            // A null AddressForm leaves all three values null, and those nulls are still passed to
            // setText below when a bit is set.
            data = viewModel.getRepository();
            if (data != null) {
                streetGetString = data.getAddress();
                suburbGetString = data.getPostalCode();
                postalCodeGetString = data.getSuburb();
            }
            // After these assignments suburb holds the address, postalCode the postal code and
            // street the suburb, the same field pairing the watchers write back.
            String streetGetString2 = streetGetString;
            postalCode = suburbGetString;
            street = postalCodeGetString;
            suburb = streetGetString2;
        }
        // With flags 1 (view model set) only the texts are refreshed; with flags 2 (invalidateAll)
        // the texts are refreshed and the block below also runs.
        if ((dirtyFlags2 & 3) != 0) {
            TextViewBindingAdapter.setText(this.bankNameInput, suburb);
            TextViewBindingAdapter.setText(this.clabeInput, postalCode);
            TextViewBindingAdapter.setText(this.cardNumberInput, street);
        }
        // Watchers are attached only when bit 2 is set, for example after invalidateAll; a
        // setViewModel call alone sets bit 1 and skips this.
        if ((dirtyFlags2 & 2) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.bankNameInput, null, null, null, this.streetWatcher);
            TextViewBindingAdapter.setTextWatcher(this.clabeInput, null, null, null, this.suburbWatcher);
            TextViewBindingAdapter.setTextWatcher(this.cardNumberInput, null, null, null, this.postalWatcher);
        }
    }

    /**
     * Returns true while any flag bit is still waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts only BR.viewModel and returns false for other ids; a value that is not a
     * RepositoryHolder throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((RepositoryHolder) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Replaces all flags with bit 2, so the next pass both refreshes the texts and attaches the
     * watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Zero local fields go to the superclass, so no observable field changes reach this method.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }
}
