/*
 * Binding for a loan request form, with company and category spinners, an amount seek bar and
 * texts for limits and capacity. It finds its views but writes none of them. setViewModel only
 * stores the HomeViewModel in mViewModel, without marking a flag or requesting a rebind.
 * executeBindings only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.home.loaders.HomeViewModel;
import androidx.databinding.DataBindingComponent;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import com.jaiselrahman.hintspinner.HintSpinner;

public class RequestLoanBindingImpl extends LoanFormBinding {
	/**
	 * Places the named views in slots 2 to 16. Slot 0 is the root ConstraintLayout and slot 1 is a
	 * LinearLayout found through its binding tag.
	 */
	public static final SparseIntArray viewIdMap;

	static {
		viewIdMap = new SparseIntArray();

		viewIdMap.put(R.id.llyNoCompanyAssigned, 2);
		viewIdMap.put(R.id.llySimulator, 3);
		viewIdMap.put(R.id.llyCompany, 4);
		viewIdMap.put(R.id.spnCompany, 5);
		viewIdMap.put(R.id.llyCategory, 6);
		viewIdMap.put(R.id.lblSelectProduct, 7);
		viewIdMap.put(R.id.spnCategory, 8);
		viewIdMap.put(R.id.lblLoanAmount, 9);
		viewIdMap.put(R.id.sbAmount, 10);
		viewIdMap.put(R.id.txtRequestAmount, 11);
		viewIdMap.put(R.id.lblLoanLimits, 12);
		viewIdMap.put(R.id.btnRequestLoan, 13);
		viewIdMap.put(R.id.llyMaxCapacity, 14);
		viewIdMap.put(R.id.txtMaxCapacityTitle, 15);
		viewIdMap.put(R.id.txtMaxCapacityBody, 16);
	}

	/**
	 * Starts at -1 so that every bit reads as set until the first pass.
	 */
	public long dirtyFlags = -1L;


	public RequestLoanBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, viewIdMap));
	}
	private RequestLoanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The casts follow LoanFormBinding's parameter order, so several slots are passed out of
		// numeric order.
		super(bindingComponent, root, 0
				, (Button) bindings[13]
				, (TextView) bindings[9]
				, (TextView) bindings[12]
				, (TextView) bindings[7]
				, (LinearLayout) bindings[1]
				, (LinearLayout) bindings[6]
				, (LinearLayout) bindings[4]
				, (LinearLayout) bindings[14]
				, (LinearLayout) bindings[2]
				, (LinearLayout) bindings[3]
				, (SeekBar) bindings[10]
				, (HintSpinner) bindings[8]
				, (HintSpinner) bindings[5]
				, (TextView) bindings[16]
				, (TextView) bindings[15]
				, (TextView) bindings[11]
		);
		this.formLayout.setTag(null);
		((ConstraintLayout) bindings[0]).setTag(null);
		root.setTag(R.id.dataBinding, this);
		// This sets the flags to 0x2, so hasPendingBindings() stays true until the first pass.
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			// No view takes data from the model, so the pass only zeroes the flags.
			dirtyFlags = 0;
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
        // A value that is not a HomeViewModel makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((HomeViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Bit 1 marks a full rebind, which the next pass clears.
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No fields are observed, so this never asks for a rebind.
		return false;
	}

	@Override
	public void setViewModel(HomeViewModel viewModel) {
		// Only the field is updated; with no flag set and no rebind requested, nothing on screen
		// changes.
		this.mViewModel = viewModel;
	}
}
