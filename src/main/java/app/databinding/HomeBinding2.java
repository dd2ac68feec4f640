/*
 * Abstract binding base for a home screen with a navigation drawer, tabs and a view pager. It
 * declares setViewModel for an InvestorViewModel but has no field or getter for it, so storing the
 * model is left to the subclass. Of the eleven views the constructor receives, only the
 * DrawerLayout is kept, as drawerLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import melberia.InvestorViewModel;

public abstract class HomeBinding2 extends ViewDataBinding {

    public final DrawerLayout drawerLayout;

    public HomeBinding2(Object _bindingComponent, View _root, int _localFieldCount, Button btnChangeProfile, View footerMainMenu, DrawerLayout drawerLayout, FrameLayout imgFlag, TextView lblCompany, TextView lblUserFullName, NavigationView navView, TabLayout tabsHome, Toolbar toolbar, TextView txtVersion, ViewPager vpgList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
    }

    public abstract void setViewModel(InvestorViewModel viewModel);
}
