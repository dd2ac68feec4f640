/*
 * Binds a LoanRejectViewModel's rejection reason two-way to an EditText that the superclass holds
 * as passwordField. setModel marks bit 0x1 and invalidateAll bit 0x2. executeBindings then copies
 * model.state.reasonReject into the field and, on a full refresh, attaches clickListener as the
 * text-change listener. Edits flow back through that listener into state.setReasonReject, so the
 * model must already hold a Loan state for typed text to be kept.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import loan.Loan;
import app.loan.reject.LoanRejectViewModel;

public class TermsBinding extends SimpleEditBinding {
    /**
     * Slot 1, the EditText, has no entry here; mapBindings finds it by its binding tag, which the
     * constructor then clears.
     */
    public static final SparseIntArray idToViewIndex = new SparseIntArray();
    static {
        idToViewIndex.put(R.id.toolbar, 2);
        idToViewIndex.put(R.id.lblDescription, 3);
        idToViewIndex.put(R.id.lblDescriptionSpecs, 4);
        idToViewIndex.put(R.id.btnContinueTerms, 5);
    }

    public long dirtyFlags = -1;
    public TermsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, idToViewIndex));
    }
    private TermsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable is registered, so changes inside Loan do not
        // refresh the field; only setModel or invalidateAll do.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (Toolbar) bindings[2]
            , (EditText) bindings[1]
            );
        this.passwordField.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setModel((LoanRejectViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-refresh bit. Plain assignment drops other pending bits, which is
            // harmless because both blocks in executeBindings() test masks that include bit 2.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String modelReasonReject = null;
        LoanRejectViewModel model = this.model;

        // Mask 3 runs for either a new model or a full refresh. If the model or its state is null,
        // the text stays null and the field ends up empty.
        if ((dirtyFlags & 3) != 0) {
                if (model != null) {
                    // read model.state
                    Loan state = model.getState();

                    if (state != null) {
                        // read model.state.getReasonReject
                        modelReasonReject = state.getReasonReject();
                    }
                }
        }
        if ((dirtyFlags & 3) != 0) {
            // The adapter leaves the view untouched when its text already equals the new value, so
            // text written back by clickListener does not reset the cursor or loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordField, modelReasonReject);
        }
        if ((dirtyFlags & 2) != 0) {
            // The three nulls leave the before, on and after hooks empty. The last argument is the
            // listener the adapter calls on each text change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordField, null, null, null, clickListener);
        }
    }

    @Override
    public void setModel(LoanRejectViewModel Model) {
        this.model = Model;
        synchronized(this) {
            // Only bit 0x1 is added, so the next pass rewrites the text but does not reattach the
            // watcher.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    /**
     * Runs on each edit: reads the field's current text and stores it as the state's reasonReject.
     * With a null model or state, the edit is not stored anywhere.
     */
    public androidx.databinding.InverseBindingListener clickListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.state.setReasonReject(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordField))
                String descriptionFieldGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordField);
                LoanRejectViewModel model = TermsBinding.this.model;

                if (model != null) {
                    Loan modelState = model.getState();

                    if (modelState != null) {
                        modelState.setReasonReject(descriptionFieldGetTextString);
                    }
                }
        }
    };
}
