/*
 * Investor home screen that binds InvestorViewModel to a layout, installs a toolbar with a
 * navigation drawer, and routes menu choices. Drawer and options items either open other
 * activities or run a suspend helper (verifyCompany, logout, getLoanCounter) inside a liveData
 * block. Each helper receives this activity and a progress dialog. An inactivity timeout is
 * managed through App.SessionStore: initialized in onCreate, restarted on every touch or
 * interaction, and cancelled in onDestroy. Each onResume refreshes the user's name in the drawer
 * header and starts a new loan-counter request.
 */
package co.renmetix.prestanomina.views.investor

import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.liveData
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import app.databinding.HomeBinding2
import co.renmetix.prestanomina.views.contact.ContactActivity
import co.renmetix.prestanomina.views.faqs.read.FaqsActivity
import co.renmetix.prestanomina.views.issue.list.IssuesActivity
import co.renmetix.prestanomina.views.notification.list.NotificationsActivity
import co.renmetix.prestanomina.views.privacy.read.PrivacyActivity
import co.renmetix.prestanomina.views.terms_conditions.read.TermsConditionsActivity
import co.renmetix.prestanomina.views.transaction.list.TransactionActivity
import co.renmetix.prestanomina.views.user.profile.ProfileActivity
import com.google.android.material.navigation.NavigationView
import app.confirmphone.ViewModelFactory
import app.contract.viewmodel.ReferenceClickListener
import base.ProgressDialogBuilder
import melberia.VoidCallback
import melberia.getLoanCounter
import melberia.InvestorViewModel
import melberia.VoidCallbackTwo
import melberia.logout
import melberia.VoidCallbackThree
import melberia.verifyCompany

class MelbeRiaActivity: AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    lateinit var drawerLayout: DrawerLayout
    lateinit var actionBarDrawerToggle: ActionBarDrawerToggle
    lateinit var viewModel: InvestorViewModel

    /**
     * Every drawer choice is handled here: five open an activity directly, and balance and logout
     * start a background call behind a progress dialog.
     */
    override fun onNavigationItemSelected(item:  MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_balance -> {
                val dialogBuilder = ProgressDialogBuilder(this)
                val dialog = dialogBuilder.create(false, null)
                dialog?.show()
                // The liveData builder runs this block once the observer below is active for this
                // lifecycle. The receiver `this` is the LiveDataScope, which is why the activity
                // is passed through the qualified this@MelbeRiaActivity.
                val coroutine: suspend LiveDataScope<Void?>.() -> Unit = { verifyCompany(this, this@MelbeRiaActivity, dialog) }
                liveData(block = coroutine).observe(this, VoidCallback)
            }
            R.id.nav_contact -> {
                val intent = Intent(this, ContactActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_faqs -> {
                val intent = Intent(this, FaqsActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_issues -> {
                val intent = Intent(this, IssuesActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_logout -> {
                val dialogBuilder = ProgressDialogBuilder(this)
                val dialog = dialogBuilder.create(false, null)
                dialog?.show()
                // Same pattern as balance, but the logout helper's LiveData is observed by
                // VoidCallbackThree.
                val coroutine: suspend LiveDataScope<Void?>.() -> Unit = { logout(this, this@MelbeRiaActivity, dialog) }
                liveData(block = coroutine).observe(this, VoidCallbackThree)
            }
            R.id.nav_profile -> {
                val intent = Intent(this, ProfileActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_privacy -> {
                val intent = Intent(this, PrivacyActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_terms_conditions -> {
                val intent = Intent(this, TermsConditionsActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_transactions -> {
                val intent = Intent(this, TransactionActivity::class.java)
                startActivity(intent)
            }
        }

        // The drawer closes after any item, including ids matched by no branch. Returning true
        // marks the item as handled.
        findViewById<DrawerLayout>(R.id.drawerLayoutId).closeDrawer(GravityCompat.START)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The InvestorViewModel is created before the binding so it can be set on the binding
        // right after.
        viewModel = ViewModelProvider(this, ViewModelFactory(2)).get(InvestorViewModel::class.java)
        val homeBinding = DataBindingUtil.setContentView<HomeBinding2>(this, R.layout.activity_tabs_container)
        homeBinding.setViewModel(viewModel)
        setSupportActionBar(findViewById(R.id.toolbar))
        // The `!!` relies on setSupportActionBar having just installed the layout's toolbar.
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // navigation drawer
        drawerLayout = findViewById<View>(R.id.drawerLayoutId) as DrawerLayout
        actionBarDrawerToggle = ActionBarDrawerToggle(this, drawerLayout, findViewById(R.id.toolbar),
            R.string.lblOpen, R.string.lblClose)
        drawerLayout.addDrawerListener(actionBarDrawerToggle)
        // syncState aligns the toggle's icon with the drawer's current open or closed state. The
        // next lines then replace that icon with ic_menu.
        actionBarDrawerToggle.syncState()
        findViewById<NavigationView>(R.id.navigationDrawer).setNavigationItemSelectedListener(this)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_menu)
        supportActionBar!!.setHomeButtonEnabled(true)

        // The session store is initialized before any touch can reach the cancel/start timeout
        // calls below.
        App.SessionStore.init(this)

        findViewById<Button>(R.id.btnDeposit).setOnClickListener(ReferenceClickListener(this))

        // These three drawer items are hidden on every creation, so their menu entries cannot be
        // picked from this drawer.
        findViewById<NavigationView>(R.id.navigationDrawer).menu.findItem(R.id.nav_accounts).isVisible = false
        findViewById<NavigationView>(R.id.navigationDrawer).menu.findItem(R.id.nav_faqs).isVisible = false
        findViewById<NavigationView>(R.id.navigationDrawer).menu.findItem(R.id.nav_balance).isVisible = false
    }

    // creates the dashboad top right menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_dashboard, menu)
        // The dashboard menu is reused, but its add item is hidden on this screen.
        menu.findItem(R.id.nav_add).isVisible = false
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the screen stops the session timer so it does not fire after destruction.
        App.SessionStore.cancelTimeout()
    }

    override fun onOptionsItemSelected(item:  MenuItem) : Boolean {
        // Only the notifications item is handled here. Everything else, including the home button,
        // goes to the superclass.
        if(item.itemId == R.id.nav_notifications){
            val intent = Intent(this, NotificationsActivity::class.java)
            startActivity(intent)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        val navigationView = findViewById<NavigationView>(R.id.navigationDrawer)
        // Index 0 is the drawer's first header view, which holds the user name label.
        val headerView = navigationView.getHeaderView(0)
        val txtName = headerView.findViewById<View>(R.id.txtUserNameDrawer) as TextView
        val user = App.SessionStore.getUser()
        // Name and surname are joined by one space, e.g. "Ana" and "Ruiz" give "Ana Ruiz".
        txtName.text = String.format("%s %s", user.name, user.surname)

        val dialogBuilder = ProgressDialogBuilder(this)
        val dialog = dialogBuilder.create(false, null)
        dialog?.show()
        // Runs on every resume, so each return to this screen shows a new progress dialog and
        // starts a new getLoanCounter call.
        val coroutine: suspend LiveDataScope<Void?>.() -> Unit = { getLoanCounter(this, this@MelbeRiaActivity, dialog) }
        liveData(block = coroutine).observe(this, VoidCallbackTwo)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Cancelling before starting restarts the countdown from the beginning on each touch.
        App.SessionStore.cancelTimeout()
        App.SessionStore.startTimeout()
        return super.onTouchEvent(ev)
    }

    /**
     * Any key, touch or trackball event restarts the session timeout, even when a child view
     * consumes it and onTouchEvent is not reached.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        App.SessionStore.cancelTimeout()
        App.SessionStore.startTimeout()
    }
}
