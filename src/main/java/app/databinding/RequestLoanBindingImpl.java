package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.home.loaders.HomeViewModel;
import r0.c_2;

import co.renmetix.prestanomina.R;

import com.jaiselrahman.hintspinner.HintSpinner;

/**
 * Binding for the loan request form. None of its views are bound to data, so a pass only clears
 * the flags.
 */
public class RequestLoanBindingImpl extends LoanFormBinding {
	public static final SparseIntArray viewIdMap;

	static {
		viewIdMap = new SparseIntArray();

		// 17 slots cover indices 0 to 16. Slot 0, the root ConstraintLayout, and slot 1, a
		// LinearLayout, have no id entry here.
		viewIdMap.put(R.IdResources.llyNoCompanyAssigned, 2);
		viewIdMap.put(R.IdResources.llySimulator, 3);
		viewIdMap.put(R.IdResources.llyCompany, 4);
		viewIdMap.put(R.IdResources.spnCompany, 5);
		viewIdMap.put(R.IdResources.llyCategory, 6);
		viewIdMap.put(R.IdResources.lblSelectProduct, 7);
		viewIdMap.put(R.IdResources.spnCategory, 8);
		viewIdMap.put(R.IdResources.lblLoanAmount, 9);
		viewIdMap.put(R.IdResources.sbAmount, 10);
		viewIdMap.put(R.IdResources.txtRequestAmount, 11);
		viewIdMap.put(R.IdResources.lblLoanLimits, 12);
		viewIdMap.put(R.IdResources.btnRequestLoan, 13);
		viewIdMap.put(R.IdResources.llyMaxCapacity, 14);
		viewIdMap.put(R.IdResources.txtMaxCapacityTitle, 15);
		viewIdMap.put(R.IdResources.txtMaxCapacityBody, 16);
	}

	public long dirtyFlags = -1L;


	public RequestLoanBindingImpl(c_2 bindingComponent, View root) {
		this(bindingComponent, root, t(bindingComponent, root, 17, null, viewIdMap));
	}
	private RequestLoanBindingImpl(c_2 bindingComponent, View root, Object[] bindings) {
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
		root.setTag(R.IdResources.dataBinding, this);
		// This sets the flags to 0x2, so m() stays true until the first pass.
		q();
	}

	@Override
	public void h() {
		// No view is written; clearing the flags is the whole pass.
		synchronized(this) {
			dirtyFlags = 0;
		}
	}

	@Override
	public boolean m() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void q() {
		synchronized(this) {
			dirtyFlags = 0x2L;
		}
		V();
	}

	@Override
	public boolean J(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * The view model is neither stored nor flagged.
	 */
	@Override
	public void setViewModel(HomeViewModel viewModel) {

	}
}
