/*
 * Abstract base binding for an employer main screen built on a DrawerLayout with a navigation
 * drawer, a toolbar and scrolling content. Of the views it receives, it keeps only the drawer, and
 * subclasses decide what setViewModel does with a LoanRepository.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.employeelayout.LoanRepository;

import com.google.android.material.navigation.NavigationView;

public abstract class MainEmployerBinding extends ViewDataBinding {
	public final DrawerLayout drawerLayout;


	public MainEmployerBinding(Object _bindingComponent, View _root, int _localFieldCount
			, ImageButton btnBack
			, DrawerLayout drawerLayout
			, View invalidBudgetKey
			, View layoutRegisterStatus
			, View layoutWelcomeEmployer
			, View mainTabsEmployee
			, NavigationView navigationDrawer
			, NestedScrollView nestedScrollView
			, Toolbar toolbar
			, TextView txtToolbar
	) {
		super(_bindingComponent, _root, _localFieldCount
		);
		// drawerLayout is the only constructor view kept in a field.
		this.drawerLayout = drawerLayout;
	}

	/**
	 * No field in this class holds the view model, so what happens to it is left entirely to the
	 * subclass.
	 */
	public abstract void setViewModel(LoanRepository viewModel);

}
