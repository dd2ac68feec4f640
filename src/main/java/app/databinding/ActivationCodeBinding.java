/*
 * Binds a four-field code entry screen to a PhoneVerifyViewModel in both directions.
 * executeBindings copies code1 to code4 from the model into firstInput to fourthInput. Four
 * InverseBindingListener fields push each field's typed text back through setCode1 to setCode4.
 * mDirtyFlags records what changed: setViewModel sets bit 0x1 and invalidateAll sets bit 0x2, so
 * either one refreshes the text, but the text watchers are attached only on a full invalidation.
 * The constructor maps the views, registers this binding on the root view and requests the first
 * full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import app.confirmphone.PhoneVerifyViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivationCodeBinding extends ActivationCodeBindingBase  {

    /**
     * Maps layout view ids to slots in the array that mapBindings fills. Slots 5 to 14 hold views
     * with no binding expression, which lets the constructor still hand them to the base class.
     */
    public static final SparseIntArray LABEL_IDS = new SparseIntArray();

    static {
        LABEL_IDS.put(R.id.toolbar, 5);
        LABEL_IDS.put(R.id.lblPersonalInfo, 6);
        LABEL_IDS.put(R.id.lblInfoDetail, 7);
        LABEL_IDS.put(R.id.lblActivationCode, 8);
        LABEL_IDS.put(R.id.btnActivateAccount, 9);
        LABEL_IDS.put(R.id.txtSecondsLeft, 10);
        LABEL_IDS.put(R.id.lblSendCodeAgain, 11);
        LABEL_IDS.put(R.id.lblChangeNumber, 12);
        LABEL_IDS.put(R.id.lblLogout, 13);
        LABEL_IDS.put(R.id.textView4, 14);
    }

    /**
     * Serves as the change callback of firstInput's text watcher: it reads the current text and
     * stores it with setCode1. While no view model is set, the typed text is not kept anywhere.
     */
    public InverseBindingListener nameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String code1 = TextViewBindingAdapter.getTextString(firstInput);
            // mPresenter is read once into a local, so the null check and the setter call use the
            // same reference even if setViewModel runs in between.
            PhoneVerifyViewModel phoneVerifyViewModel = mPresenter;
            boolean presenterJavaLangObjectNull = (phoneVerifyViewModel) != null;
            if (presenterJavaLangObjectNull) {






                String val = code1;
                        phoneVerifyViewModel.setCode1(val);

            }
        }
    };

    /**
     * Same round trip as above, but for secondInput into setCode2, and likewise dropped while no
     * view model is set.
     */
    public InverseBindingListener infoListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String code2 = TextViewBindingAdapter.getTextString(secondInput);
            PhoneVerifyViewModel phoneVerifyViewModel = mPresenter;
            boolean presenterJavaLangObjectNull = (phoneVerifyViewModel) != null;
            if (presenterJavaLangObjectNull) {






                String val = code2;
                        phoneVerifyViewModel.setCode2(val);

            }
        }
    };

    /**
     * Same round trip for thirdInput into setCode3.
     */
    public InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String code3 = TextViewBindingAdapter.getTextString(thirdInput);
            PhoneVerifyViewModel phoneVerifyViewModel = mPresenter;
            boolean presenterJavaLangObjectNull = (phoneVerifyViewModel) != null;
            if (presenterJavaLangObjectNull) {






                String val = code3;
                        phoneVerifyViewModel.setCode3(val);

            }
        }
    };

    /**
     * Same round trip for fourthInput into setCode4.
     */
    public InverseBindingListener codeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String code4 = TextViewBindingAdapter.getTextString(fourthInput);
            PhoneVerifyViewModel phoneVerifyViewModel = mPresenter;
            boolean presenterJavaLangObjectNull = (phoneVerifyViewModel) != null;
            if (presenterJavaLangObjectNull) {






                String val = code4;
                        phoneVerifyViewModel.setCode4(val);

            }
        }
    };

    /**
     * Bit set of pending work: 0x1 means the view model changed and 0x2 means everything must be
     * rebound. It starts at -1 (all bits set), and the constructor's invalidateAll narrows it to
     * 0x2 before the first pass.
     */
    public long mDirtyFlags = -1L;

    public ActivationCodeBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and returns 15 slots: slot 0 is the root ConstraintLayout, slots
        // 1 to 4 are the four EditText inputs, and slots 5 to 14 are the views listed in
        // LABEL_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, LABEL_IDS));
    }

    private ActivationCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable fields are tracked, which is why
        // onFieldChange always returns false. The views follow in the base constructor's parameter
        // order, not slot order.
        super(bindingComponent, root, 0
                , (Button) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[12]
                , (TextView) bindings[7]
                , (TextView) bindings[13]
                , (TextView) bindings[6]
                , (TextView) bindings[11]
                , (TextView) bindings[14]
                , (Toolbar) bindings[5]
                , (EditText) bindings[1]
                , (EditText) bindings[2]
                , (EditText) bindings[3]
                , (EditText) bindings[4]
                , (TextView) bindings[10]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clears the tags that marked these views for binding, now that they have been found.
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.thirdInput.setTag(null);
        this.fourthInput.setTag(null);
        // Registers this binding on the root view so it can later be looked up from that view.
        root.setTag(R.id.dataBinding, this);
        // Schedules the first full pass, so the watchers get attached and the fields written even
        // before a view model is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit remains, that is, between a change and the next
            // executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted; any other id returns false, which tells the
        // caller this layout does not use it.
        if (BR.viewModel == variableId) {
            setViewModel((PhoneVerifyViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them in, since bit 0x2 alone already drives
                // both the text copy and the watcher branch.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {

        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    public void setViewModel(@Nullable PhoneVerifyViewModel Presenter) {
        // The model is stored before the 0x1 flag is raised under the lock, so a pass that sees
        // the flag also sees the new model.
        this.mPresenter = Presenter;
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Notifies with the fixed property id 3, then asks for a rebind that will copy the new
        // model's codes into the fields.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so changes that arrive while this pass
        // runs set fresh bits and get their own pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        String presenterCode3 = null;
        String presenterCode2 = null;
        String presenterCode4 = null;
        String presenterCode1 = null;
        // With a null presenter the four strings stay null and each field is set to null text,
        // which leaves it empty.
        PhoneVerifyViewModel presenter = this.mPresenter;

        // Example: after setViewModel alone the flags are 0x1. Since 0x1 & 0x3 is non-zero, the
        // codes are read and written; since 0x1 & 0x2 is zero, the watchers are left as they are.
        if ((dirtyFlags & 0x3L) != 0) {



                if(presenter != null) {
                    // read presenter.code3
                    presenterCode3 = presenter.getCode3();
                    // read presenter.code2
                    presenterCode2 = presenter.getCode2();
                    // read presenter.code4
                    presenterCode4 = presenter.getCode4();
                    // read presenter.code1
                    presenterCode1 = presenter.getCode1();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstInput, presenterCode1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondInput, presenterCode2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdInput, presenterCode3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fourthInput, presenterCode4);
        }
        // Watchers are attached only on a full rebind (bit 0x2), which the constructor triggers,
        // rather than on every model change.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, nameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, infoListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, emailListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fourthInput, null, null, null, codeListener);
        }
    }

}
