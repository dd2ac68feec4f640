/*
 * Binding for a deposit detail screen with a drawer, tabs, a view pager and a total-pay footer,
 * which finds its views but binds no data. setViewModel discards its argument, and executeBindings
 * only clears the flags. The flag protocol is still kept, so hasPendingBindings is true from
 * construction until the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import melberia.InvestorViewModel;
import androidx.databinding.DataBindingComponent;

public class DepositDetailBindingImpl extends HomeBinding2 {
	/**
	 * Places each named view in slots 1 to 10 of the bindings array. Slot 0 is left for the root
	 * DrawerLayout.
	 */
	public static final SparseIntArray viewIdMap;

	static {
		viewIdMap = new SparseIntArray();

		viewIdMap.put(R.id.toolbar, 1);
		viewIdMap.put(R.id.lblToolbar, 2);
		viewIdMap.put(R.id.tabLayoutDetail, 3);
		viewIdMap.put(R.id.viewPagerDetail, 4);
		viewIdMap.put(R.id.flyDeposit, 5);
		viewIdMap.put(R.id.divider, 6);
		viewIdMap.put(R.id.lblTotalPay, 7);
		viewIdMap.put(R.id.txtTotalPay, 8);
		viewIdMap.put(R.id.btnDeposit, 9);
		viewIdMap.put(R.id.navigationDrawer, 10);
	}


	/**
	 * Starting at -1 makes every bit read as set; only executeBindings brings it back to zero.
	 */
	public long dirtyFlags = -1L;

	public DepositDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewIdMap));
	}
	private DepositDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The arguments follow HomeBinding2's parameter order, and bindings[0], cast to
		// DrawerLayout, is the root view.
		super(bindingComponent, root, 0
				, (Button) bindings[9]
				, (View) bindings[6]
				, (DrawerLayout) bindings[0]
				, (FrameLayout) bindings[5]
				, (TextView) bindings[2]
				, (TextView) bindings[7]
				,(NavigationView) bindings[10]
				, (TabLayout) bindings[3]
				, (Toolbar) bindings[1]
				, (TextView) bindings[8]
				, (ViewPager) bindings[4]
		);
		// Clears the binding tag on the root drawer now that it has been located.
		this.drawerLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		// This leaves the flags at 0x2, so hasPendingBindings() reports pending work until the first pass clears
		// them.
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			// With nothing to write, the pass only zeroes the flags.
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
        // The cast still checks the type, but setViewModel ignores the value, so accepting it only
        // reports the variable as handled.
        if (BR.viewModel == variableId) {
            setViewModel((InvestorViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

	@Override
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * The view model is neither stored nor flagged, and no rebind is requested.
	 */
	@Override
	public void setViewModel(InvestorViewModel viewModel) {

	}
}
