/*
 * Binds an issue form layout to an IssueAddViewModel in both directions. executeBindings copies
 * the form state's description into inputField, and textListener copies each edit back into that
 * description. setViewModel sets bit 0 and invalidateAll sets bit 1. The text is refreshed on
 * either bit, but the watcher is attached only on bit 1, which the constructor's final
 * invalidateAll call provides for the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.issue.add.IssueAddViewModel;
import app.issue.Issue;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import com.jaiselrahman.hintspinner.HintSpinner;

public class LoanReasonBindingImpl extends ContactFormBinding {
	/**
	 * Places the named views in slots 2 to 7. Slots 0 and 1 are the root and the input field,
	 * found through their binding tags.
	 */
	public static final SparseIntArray viewIdMap;

	static {
		viewIdMap = new SparseIntArray();

		viewIdMap.put(R.id.toolbar, 2);
		viewIdMap.put(R.id.lblLoanReason, 3);
		viewIdMap.put(R.id.spnType, 4);
		viewIdMap.put(R.id.lblDescription, 5);
		viewIdMap.put(R.id.lblDescriptionSpecs, 6);
		viewIdMap.put(R.id.btnContinueTerms, 7);
	}

	// Writes the text typed in the input field back into the form state
	public InverseBindingListener textListener  = new InverseBindingListener() {
		@Override
		public void onChange() {
			String textData = TextViewBindingAdapter.getTextString(inputField);

			IssueAddViewModel issueModel = viewModel;
			// The write is skipped when there is no view model or no form state, so edits made
			// before setViewModel are not stored.
			boolean canSetFormState = (issueModel != null) && (issueModel.getFormState() != null);

			if (canSetFormState) {
				Issue issue = issueModel.getFormState();
				// The description is set on the object getFormState returns, so later reads of the
				// same form state see the typed text.
				issue.setDescription(textData);
			}
		}
	};

	// bit 0: view model changed, bit 1: full rebind pending
	public long dirtyFlags = -1L;

	public LoanReasonBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIdMap));
	}
	private LoanReasonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The casts follow ContactFormBinding's parameter order rather than the slot numbers.
		super(bindingComponent, root, 0
				, (Button) bindings[7]
				, (TextView) bindings[5]
				, (TextView) bindings[6]
				, (TextView) bindings[3]
				, (HintSpinner) bindings[4]
				, (Toolbar) bindings[2]
				, (EditText) bindings[1]
		);
		((ConstraintLayout) bindings[0]).setTag(null);
		this.inputField.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public void setViewModel(IssueAddViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized(this) {
			// Bit 0 is OR-ed in under the lock that executeBindings uses to clear the flags.
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(3);
		requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			// Copying and zeroing in one locked step keeps a change made during the pass for the
			// next one.
			this.dirtyFlags = 0;
		}
		// Stays null when the model or form state is missing, so the field is cleared in that
		// case.
		String description = null;
		IssueAddViewModel numberModel = viewModel;

		// The mask 0x3 covers both a view model change and a full rebind.
		if ((dirtyFlags & 0x3L) != 0) {

			boolean canGetFormState = (numberModel != null) && (numberModel.getFormState() != null);

			if (canGetFormState) {
				Issue issue = numberModel.getFormState();
				description = issue.getDescription();
			}
		}

		if ((dirtyFlags & 0x3L) != 0) {
			TextViewBindingAdapter.setText(this.inputField, description);
		}
		if ((dirtyFlags & 0x2L) != 0) {
			// Attached only on a full rebind, so a plain setViewModel keeps the existing watcher.
			TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, textListener);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is handled; other ids return false, and a wrong type makes the
        // cast throw.
        if (BR.viewModel == variableId) {
            setViewModel((IssueAddViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Assigning replaces pending bits with bit 1, which the 0x3 mask also covers, so the
			// text is refreshed too.
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No fields are observed, so this never asks for a rebind.
		return false;
	}
}
