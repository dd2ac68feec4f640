/*
 * Concrete binding for the employer main layout that finds its views but binds no data.
 * setViewModel ignores the LoanRepository, and executeBindings only resets dirtyFlags. As a
 * result, hasPendingBindings is true from construction until the first pass, and again after each
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import app.employeelayout.LoanRepository;
import androidx.databinding.DataBindingComponent;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import com.google.android.material.navigation.NavigationView;

public class MainEmployerBindingImpl extends MainEmployerBinding {
	/**
	 * Places the named views in slots 2 to 10. Slot 0 is the root drawer and slot 1 is a
	 * ConstraintLayout found through its binding tag.
	 */
	public static final SparseIntArray viewIdMap;

	static {
		viewIdMap = new SparseIntArray();

		viewIdMap.put(R.id.layoutRegisterStatus, 2);
		viewIdMap.put(R.id.invalidBudgetKey, 3);
		viewIdMap.put(R.id.mainTabsEmployee, 4);
		viewIdMap.put(R.id.layoutWelcomeEmployer, 5);
		viewIdMap.put(R.id.toolbar, 6);
		viewIdMap.put(R.id.btnBack, 7);
		viewIdMap.put(R.id.txtToolbar, 8);
		viewIdMap.put(R.id.nestedScrollView, 9);
		viewIdMap.put(R.id.navigationDrawer, 10);
	}

	/**
	 * Starts at -1 so that every bit reads as set until the first pass.
	 */
	public long dirtyFlags = -1L;

	public MainEmployerBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewIdMap));
	}
	private MainEmployerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The casts follow MainEmployerBinding's parameter order; bindings[0] is the DrawerLayout
		// stored as drawerLayout.
		super(bindingComponent, root, 0
				, (ImageButton) bindings[7]
				, (DrawerLayout) bindings[0]
				, (View) bindings[3]
				, (View) bindings[2]
				, (View) bindings[5]
				, (View) bindings[4]
				,(NavigationView) bindings[10]
				, (NestedScrollView) bindings[9]
				, (Toolbar) bindings[6]
				, (TextView) bindings[8]
		);
		this.drawerLayout.setTag(null);
		((ConstraintLayout) bindings[1]).setTag(null);
		root.setTag(R.id.dataBinding, this);
		// This sets the flags to 0x2, so hasPendingBindings() reports pending work until the first pass.
		invalidateAll();
	}

	/**
	 * The argument is dropped, no flag is set and no rebind is requested.
	 */
	@Override
	public void setViewModel(LoanRepository viewModel) {

	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			// Clearing the flags is the pass's only effect.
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
        // The cast checks the type, but the value is then ignored; returning true only reports the
        // id as handled.
        if (BR.viewModel == variableId) {
            setViewModel((LoanRepository) variable);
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
		return false;
	}
}
