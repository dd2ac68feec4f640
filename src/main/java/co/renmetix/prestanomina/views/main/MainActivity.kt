/*
 * Hosts the main dashboard screen and routes signed-in users by role: employees see the tab pager
 * and registration-status rows, while employers see a welcome layout and the drawer hides the
 * items that don't apply to them. onCreate builds the toolbar and drawer, applies a locale chosen
 * from the country settings and, when launched with a "category" extra, forwards straight to a
 * loan, issue or profile screen. onResume reapplies the locale and, behind a progress dialog,
 * loads either the employer's loans or the employee layout, passing the activity itself into those
 * calls. Every user touch restarts the session timeout kept in App.SessionStore, and destroying
 * the activity cancels it. verifyCompany picks a company and then a category, terms or error
 * screen by checking rounded maximum loan amounts.
 */
package co.renmetix.prestanomina.views.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.viewpager.widget.ViewPager
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.app.EAccountStatus
import co.renmetix.prestanomina.app.EAddressStatus
import co.renmetix.prestanomina.app.EIdentificationStatus
import co.renmetix.prestanomina.app.EJalleRioStatus
import co.renmetix.prestanomina.views.account.add.AccountAddActivity
import co.renmetix.prestanomina.views.address.add.AddressAddActivity
import co.renmetix.prestanomina.views.balance.consult.BalanceActivity
import co.renmetix.prestanomina.views.contact.ContactActivity
import co.renmetix.prestanomina.views.faqs.read.FaqsActivity
import co.renmetix.prestanomina.views.issue.detail.IssueDetailActivity
import co.renmetix.prestanomina.views.issue.list.IssuesActivity
import co.renmetix.prestanomina.views.loan.company_category.list.LoanCategoryActivity
import co.renmetix.prestanomina.views.loan.detail.LoanDetailTabsActivity
import co.renmetix.prestanomina.views.loan.max_amount_error.MaxAmountErrorActivity
import co.renmetix.prestanomina.views.loan.step1_company.LoanCompanyActivity
import co.renmetix.prestanomina.views.loan.step3_terms.LoanTermsActivity
import co.renmetix.prestanomina.views.notification.list.NotificationsActivity
import co.renmetix.prestanomina.views.payroll_receipt.add.JalleRioActivity
import co.renmetix.prestanomina.views.payroll_receipt.update.UpdateJalleRioActivity
import co.renmetix.prestanomina.views.privacy.read.PrivacyActivity
import co.renmetix.prestanomina.views.terms_conditions.read.TermsConditionsActivity
import co.renmetix.prestanomina.views.transaction.list.TransactionActivity
import co.renmetix.prestanomina.views.user.profile.ProfileActivity
import co.renmetix.prestanomina.views.user.select_id.SelectIdActivity
import com.google.android.material.navigation.NavigationView
import app.account.RegisterStatus
import app.account.GetUser
import app.employeelayout.ActionListener
import app.employeelayout.addLoanCall
import app.employeelayout.employeeLayoutCall
import app.employeelayout.loadLoansCall
import app.employeelayout.logoutCall
import app.employeelayout.LoanRepository
import app.databinding.MainEmployerBinding
import app.loan.model.CompanyCategories
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import app.model.IncomeType
import app.solver.accountStatusColor
import app.solver.accountStatusText
import app.solver.addressStatusColor
import app.solver.addressStatusText
import app.solver.identificationStatusColor
import app.solver.identificationStatusText
import app.solver.ordinalIndex
import app.solver.payrollReceiptStatusText
import factories.MainActivityViewModelFactory
import base.ProgressDialogBuilder
import loan.LoanView
import java.util.Locale
import kotlin.math.floor

/**
 * Implements ActionListener so that a chosen loan opens its detail tabs through onResult, and
 * implements the drawer's item listener to route menu choices.
 */
class MainActivity : AppCompatActivity(), ActionListener,
    NavigationView.OnNavigationItemSelectedListener {
    companion object {
        /**
         * Index of the first pager tab. onBackPressed treats any other page as a sub-screen to
         * reset, and resetToolbar falls back to this index when the launching intent has no tab
         * extra.
         */
        const val INITIAL_VALUE = 0
    }

    /**
     * Obtained in onCreate through MainActivityViewModelFactory. verifyCompany reads its userRepo,
     * sessionRepo, validationRepo and loan repository, so verifyCompany must not run before
     * onCreate.
     */
    lateinit var viewModel: LoanRepository
    /**
     * Intent extra that names the pager tab to show. A "payment" notification sets it to 1 for the
     * loan detail screen, and resetToolbar reads it from this activity's own launching intent.
     */
    val tabExtraKey = "tab"
    val showSalaryKey = "show_salary"
    /**
     * While this is false, each onResume for an employee reloads the employee layout.
     */
    var companyChecked = false
    /**
     * Filled from needToUpdateLast in updateRegisterStatus, defaulting to false when that is null.
     * gotoActivity uses it to choose the update screen over the first-time upload screen.
     */
    private var hasJalleRio = false
    /**
     * Read in updateRegisterStatus for the company type. If it is unassigned when that method
     * runs, the lateinit access throws, and the method's catch turns that into the generic error
     * dialog.
     */
    lateinit var personalInformation: GetUser
    lateinit var drawerLayout: DrawerLayout
    private lateinit var actionBarDrawerToggle: ActionBarDrawerToggle
    /**
     * Read once when the activity instance is created. The role checks in onCreate and onResume
     * and the drawer name use this snapshot, while other methods call getUser() again.
     */
    val session = App.SessionStore.getUser()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory receives this activity, and the binding is given the same view model so the
        // layout can bind to it.
        viewModel = ViewModelProvider(this, MainActivityViewModelFactory(this)).get(LoanRepository::class.java)
        DataBindingUtil.setContentView<MainEmployerBinding>(this, R.layout.activity_main)
            .setViewModel(viewModel)

        setSupportActionBar(findViewById(R.id.toolbar))
        // The built-in title is hidden because the custom txtToolbar label shows the screen name.
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        drawerLayout = findViewById(R.id.drawerLayoutId)
        // The toggle ties the toolbar's navigation button to the drawer. Adding it as a drawer
        // listener and calling syncState keeps its indicator in step with the drawer's open state.
        actionBarDrawerToggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            findViewById(R.id.toolbar),
            R.string.lblOpen,
            R.string.lblClose
        )
        drawerLayout.addDrawerListener(actionBarDrawerToggle)
        actionBarDrawerToggle.syncState()
        findViewById<NavigationView>(R.id.navigationDrawer).setNavigationItemSelectedListener(this)
        // This is set after syncState, which draws the toggle's own indicator, so the custom menu
        // icon is the one shown.
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_menu)
        findViewById<TextView>(R.id.txtToolbar).text = getString(R.string.lblStart)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The accounts item is hidden for every role.
        with(findViewById<NavigationView>(R.id.navigationDrawer).menu) {
            findItem(R.id.nav_accounts).setVisible(false)
        }

        App.SessionStore.init(this)

        // Employees keep the tab layout but lose transactions. Employers get the welcome layout
        // instead of the tabs and lose the balance item. A session that is neither keeps every
        // item except those hidden for all roles.
        if (session.isEmployee) {
            findViewById<NavigationView>(R.id.navigationDrawer).menu.apply {
                findItem(R.id.nav_transactions).setVisible(false)
            }
        } else if (session.isEmployer) {
            findViewById<View>(R.id.mainTabsEmployee).visibility = View.GONE
            findViewById<View>(R.id.layoutWelcomeEmployer).visibility = View.VISIBLE

            findViewById<NavigationView>(R.id.navigationDrawer).menu.apply {
                findItem(R.id.nav_balance).isVisible = false
            }
        }

        // A "category" extra, such as one from a notification, routes straight to a detail screen
        // opened on top of this one. Any other value, or no extra at all, leaves the dashboard as
        // it is.
        if (intent.extras?.getString("category") != null) {
            val type = intent.extras?.getString("category")

            if (type == "loan" || type == "payment") {
                // For these two types the "loan" extra must be a LoanView, since the cast accepts
                // nothing else.
                val serializable = intent.extras?.getSerializable("loan")
                val loan = serializable as LoanView
                // Both fields must be non-empty; otherwise nothing opens and the dashboard stays
                // in front.
                if (loan.reference.isNotEmpty() && loan.companyName.isNotEmpty()) {
                    val intent = Intent(this, LoanDetailTabsActivity::class.java)

                    // For a payment, the loan is marked "Active" in reasonReject and the detail
                    // screen opens on tab 1 instead of its default tab.
                    if (type == "payment") {
                        loan.reasonReject = "Active"
                        intent.putExtra(tabExtraKey, 1)
                    }
                    intent.putExtra("loan", loan)
                    startActivity(intent)
                }
            } else if (type == "issue") {
                val idIssue = intent.extras?.getString("idIssue")
                // This local intent shadows the activity's intent. idIssue was read from the
                // incoming extras just before and is passed through unchanged, even when it is
                // null.
                val intent = Intent(this, IssueDetailActivity::class.java)
                intent.putExtra("idIssue", idIssue)
                startActivity(intent)
            } else if (type == "identification") {
                startActivity(Intent(this, ProfileActivity::class.java))
            }
        }

        findViewById<NavigationView>(R.id.navigationDrawer).menu.apply {
            // The FAQ item is hidden for every role as well.
            findItem(R.id.nav_faqs).setVisible(false)
        }

        // The country code "SV" selects the es-SV locale. Every other code, including a null one,
        // selects US English.
        val country = if (App.SessionStore.getCountrySettings().countryCodeName == "SV") {
            Locale("es", "SV")
        } else {
            Locale("en", "us")
        }

        // Setting the JVM default and updating the resources' configuration makes later getString
        // and formatting calls use this locale. The context returned by createConfigurationContext
        // is not kept.
        Locale.setDefault(country)
        val config = resources.configuration
        config.setLocale(country)
        this.createConfigurationContext(config)
        resources.updateConfiguration(config, resources.displayMetrics)

        val btnBack = findViewById<ImageButton>(R.id.btnBack)
        // The toolbar's back button returns the pager to its start tab through resetToolbar.
        btnBack.setOnClickListener { resetToolbar() }
    }

    /**
     * Builds a dialog with a custom view and two ways out. The close image only dismisses it, and
     * the profile button dismisses it before opening ProfileActivity from the button's context.
     */
    fun showConfirmIdentityDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.modal_confirm_identity, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        val dialog = builder.create()

        dialogView.findViewById<ImageView>(R.id.imgCloseModal)
            .setOnClickListener { dialog.dismiss() }
        val btnMyProfile = dialogView.findViewById<Button>(R.id.btnMyProfile)
        btnMyProfile.setOnClickListener {
            dialog.dismiss()
            it.context.startActivity(Intent(it.context, ProfileActivity::class.java))
        }
        dialog.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_dashboard, menu)
        // Employers never see the add-loan action, so the nav_add branch of onOptionsItemSelected
        // is not reachable for them.
        if (App.SessionStore.getUser().isEmployer) {
            menu.findItem(R.id.nav_add).setVisible(false)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            R.id.nav_add -> {
                // The progress dialog is handed to addLoanCall and is never dismissed in this
                // method. The empty observer only subscribes the returned LiveData to this
                // activity's lifecycle and does nothing with any value.
                val dialog = ProgressDialogBuilder(this).createDialog(false, null)
                dialog?.show()

                addLoanCall(
                        this, this,
                        dialog
                )
                    .observe(
                        this@MainActivity,
                        Observer { }
                    )
                true
            }

            R.id.nav_notifications -> {
                startActivity(Intent(this, NotificationsActivity::class.java))
                true
            }

            else -> {
                // Other items fall back to the default handling, which returns false when it does
                // not consume the item.
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the session timeout that the interaction handlers keep restarting.
        App.SessionStore.cancelTimeout()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_transactions -> {
                startActivity(Intent(this, TransactionActivity::class.java))
            }

            R.id.nav_balance -> {
                // Employees go straight to the balance screen. Any other role goes through
                // verifyCompany, which opens a screen that depends on how many companies the user
                // has.
                if (App.SessionStore.getUser().isEmployee) {
                    startActivity(Intent(this, BalanceActivity::class.java))
                } else {
                    verifyCompany()
                }
            }

            R.id.nav_profile -> {
                startActivity(Intent(this, ProfileActivity::class.java))
            }

            R.id.nav_contact -> {
                startActivity(Intent(this, ContactActivity::class.java))
            }

            R.id.nav_issues -> {
                startActivity(Intent(this, IssuesActivity::class.java))
            }

            R.id.nav_terms_conditions -> {
                startActivity(Intent(this, TermsConditionsActivity::class.java))
            }

            R.id.nav_privacy -> {
                startActivity(Intent(this, PrivacyActivity::class.java))
            }

            R.id.nav_faqs -> {
                startActivity(Intent(this, FaqsActivity::class.java))
            }

            R.id.nav_logout -> {
                // This is handled the same way as add-loan: logoutCall receives the open dialog,
                // and the empty observer only subscribes.
                val dialog = ProgressDialogBuilder(this).createDialog(false, null)
                dialog?.show()

                logoutCall(
                        this, this,
                        dialog
                )
                    .observe(this, Observer { })
            }
        }
        // Every item, including unmatched ones, closes the drawer and is reported as handled by
        // returning true.
        drawerLayout.closeDrawer(Gravity.START)
        return true
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // The timeout is cancelled and then started, so the countdown begins afresh from this
        // interaction.
        App.SessionStore.cancelTimeout()
        App.SessionStore.startTimeout()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touches that no child view consumed also reach this method and restart the countdown in
        // the same way.
        App.SessionStore.cancelTimeout()
        App.SessionStore.startTimeout()
        return super.onTouchEvent(event)
    }

    override fun onResume() {
        super.onResume()
        // The locale is reapplied here on every resume, in case the country settings changed while
        // another screen was in front.
        val country = if (App.SessionStore.getCountrySettings().countryCodeName == "SV") {
            Locale("es", "SV")
        } else {
            Locale("en", "us")
        }

        Locale.setDefault(country)
        val config = resources.configuration
        config.setLocale(country)
        this.createConfigurationContext(config)
        resources.updateConfiguration(config, resources.displayMetrics)

        // Employers reload their loans on every resume, while employees load the layout only while
        // companyChecked is false. The progress dialog is passed into each call, and this method
        // never dismisses it.
        if (session.isEmployer) {
                val dialog = ProgressDialogBuilder(this).createDialog(false, null)
            dialog?.show()
            loadLoansCall(
                    this, this,
                    dialog
            )
                .observe(this, Observer { })
        } else if (session.isEmployee && !companyChecked) {
                val dialog = ProgressDialogBuilder(this).createDialog(false, null)
            dialog?.show()
            // employeeLayoutCall runs in a coroutine inside the liveData builder, and that
            // coroutine starts when the empty observer below makes the LiveData active. The
            // builder's scope is passed as the first argument.
            liveData<Void?> {
                employeeLayoutCall(
                    this, this@MainActivity, this@MainActivity,
                    dialog
                )
            }
                .observe(this, Observer { })
        }

        val drawerView = findViewById<NavigationView>(R.id.navigationDrawer)
        // Header 0 holds the user's name and is refreshed on every resume from the session
        // snapshot. For example, name X and surname Y give "X Y", and a null part prints as
        // "null".
        val header = drawerView.getHeaderView(0)

        header.findViewById<TextView>(R.id.txtUserNameDrawer).text =
            String.format("%s %s", session.name, session.surname)
    }

    override fun onBackPressed() {
        // On any tab except the first, back returns to the start tab instead of closing. On the
        // first tab it finishes the activity.
        if (findViewById<ViewPager>(R.id.viewPagerMain).currentItem != INITIAL_VALUE) {
            resetToolbar()
        } else {
            finish()
        }
    }

    /**
     * Restores the toolbar's home state: menu icon, hidden back button and start label. The pager
     * goes to the tab given by this activity's launching intent, or to INITIAL_VALUE when that
     * extra is absent.
     */
    fun resetToolbar() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_menu)
        findViewById<ImageButton>(R.id.btnBack).visibility = View.GONE
        val toolbarLabel = findViewById<TextView>(R.id.txtToolbar)
        toolbarLabel.text = getString(R.string.lblStart)
        findViewById<ViewPager>(R.id.viewPagerMain).currentItem = intent.getIntExtra(this.tabExtraKey, INITIAL_VALUE)
    }

    /**
     * Click handler for the four registration rows, matched by view id; any other id does nothing.
     * updateRegisterStatus leaves the identity, address and account rows enabled only when their
     * status is "Rejected".
     */
    fun gotoActivity(view: View) {
        when (view.id) {
            R.id.btnAddress -> {
                startActivity(Intent(view.context, AddressAddActivity::class.java))
            }

            R.id.btnAccount -> {
                startActivity(Intent(view.context, AccountAddActivity::class.java))
            }

            R.id.btnId -> {
                startActivity(Intent(view.context, SelectIdActivity::class.java))
            }

            R.id.btnJalleRio -> {
                if (hasJalleRio) {
                    startActivity(
                        Intent(
                            view.context, UpdateJalleRioActivity::class.java
                        )
                    )
                } else {
                    startActivity(Intent(view.context, JalleRioActivity::class.java))
                }
            }
        }
    }

    /**
     * Callback from ActionListener. It opens the loan detail tabs with the given loan, even when
     * that loan is null, and sets no tab extra, so the detail screen uses its own default tab.
     */
    override fun onResult(result: LoanView?) {
        val intent = Intent(this, LoanDetailTabsActivity::class.java)
        intent.putExtra("loan", result)
        startActivity(intent)
    }

    /**
     * Maps each non-null status string to its enum to pick the row's text and color, and sets
     * whether the row can be tapped; a null status leaves its row untouched. valueOf throws on a
     * string with no matching constant. The catch turns that, or any other exception, into the
     * generic error dialog, and rows updated before the failure keep their new state.
     */
    fun updateRegisterStatus(registerStatus: RegisterStatus) {
        try {
            hasJalleRio = registerStatus.needToUpdateLast ?: false

            var status = registerStatus.identificationStatus
            if (status != null) {
                findViewById<TextView>(R.id.txtIdStatus).text =
                    identificationStatusText(EIdentificationStatus.valueOf(status), this)
                findViewById<TextView>(R.id.txtIdStatus).setTextColor(
                    ContextCompat.getColor(
                        this, identificationStatusColor(
                            EIdentificationStatus.valueOf(
                                status
                            )
                        )
                    )
                )
                // The identity, address and account rows stay tappable only when rejected, so the
                // user can resubmit. Any other status, such as "Validated", disables the row and
                // hides its arrow.
                if (status != "Rejected") {
                    findViewById<LinearLayout>(R.id.btnId).isEnabled = false
                    findViewById<ImageView>(R.id.imgNextID).visibility = View.INVISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.btnId).isEnabled = true
                    findViewById<ImageView>(R.id.imgNextID).visibility = View.VISIBLE
                }
            }

            val status2 = registerStatus.userAddressStatus
            if (status2 != null) {
                findViewById<TextView>(R.id.txtAddressStatus).text =
                    addressStatusText(EAddressStatus.valueOf(status2), this)

                findViewById<TextView>(R.id.txtAddressStatus).setTextColor(
                    ContextCompat.getColor(
                        this, addressStatusColor(
                            EAddressStatus.valueOf(
                                status2
                            )
                        )
                    )
                )

                if (status2 != "Rejected") {
                    findViewById<LinearLayout>(R.id.btnAddress).isEnabled = false
                    findViewById<ImageView>(R.id.imgNextAddress).visibility = View.INVISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.btnAddress).isEnabled = true
                    findViewById<ImageView>(R.id.imgNextAddress).visibility = View.VISIBLE
                }
            }

            val status1 = registerStatus.accountStatus
            if (status1 != null) {
                findViewById<TextView>(R.id.txtAccountStatus).text =
                    accountStatusText(EAccountStatus.valueOf(status1), this)
                findViewById<TextView>(R.id.txtAccountStatus).setTextColor(
                    ContextCompat.getColor(
                        this, accountStatusColor(
                            EAccountStatus.valueOf(
                                status1
                            )
                        )
                    )
                )
                if (status1 != "Rejected") {
                    findViewById<LinearLayout>(R.id.btnAccount).isEnabled = false
                    findViewById<ImageView>(R.id.imgNextAccount).visibility = View.INVISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.btnAccount).isEnabled = true
                    findViewById<ImageView>(R.id.imgNextAccount).visibility = View.VISIBLE
                }
            }

            // The status variable is reused here for the payroll receipt status.
            status = registerStatus.jalleRioStatus
            if (status != null) {
                findViewById<TextView>(R.id.txtJalleRioStatus).text =
                    payrollReceiptStatusText(EJalleRioStatus.valueOf(status), this)
                // The color comes from the enum's ordinalIndex: 2 is green, 1, 3 and 4 are pink,
                // and 0, 5 or any other value is grey.
                val color: Int = when (EJalleRioStatus.valueOf(status).ordinalIndex()) {
                    1 -> {
                        R.color.rosy_pink
                    }

                    2 -> {
                        R.color.ocean_green
                    }

                    3 -> {
                        R.color.rosy_pink
                    }

                    4 -> {
                        R.color.rosy_pink
                    }

                    0, 5 -> {
                        R.color.charcoal_grey
                    }

                    else -> {
                        R.color.charcoal_grey
                    }
                }
                findViewById<TextView>(R.id.txtJalleRioStatus).setTextColor(
                    ContextCompat.getColor(
                        this, color
                    )
                )

                // Unlike the other rows, this one stays tappable for "Rejected", "Pending" and
                // "Standby". gotoActivity then opens either the first upload screen or the update
                // screen according to hasJalleRio.
                if (status == "Rejected" || status == "Pending" || status == "Standby") {
                    findViewById<LinearLayout>(R.id.btnJalleRio).isEnabled = true
                    findViewById<ImageView>(R.id.imgNextJalleRio).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.btnJalleRio).isEnabled = false
                    findViewById<ImageView>(R.id.imgNextJalleRio).visibility = View.INVISIBLE
                }
            }

            // The validating message shows only once every required document is validating or validated
            if ((registerStatus.identificationStatus != "Validating" && registerStatus.identificationStatus != "Validated")
                || (registerStatus.userAddressStatus != "Validating" && registerStatus.userAddressStatus != "Validated")
                || (registerStatus.accountStatus != "Validating" && registerStatus.accountStatus != "Validated")
                || personalInformation.user.companyType == "PueblaGovernment"
                && registerStatus.jalleRioStatus != "Validating"
                && registerStatus.jalleRioStatus != "Validated"
            ) {
                // Because && binds tighter than ||, the receipt status counts only for the
                // "PueblaGovernment" company type. For example, if identity, address and account
                // are all "Validated" and the receipt is "Rejected", the message is hidden for
                // that type but shown for any other. A null status in the first three checks also
                // hides the message.
                findViewById<TextView>(R.id.lblValidatingMsg).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.lblValidatingMsg).visibility = View.VISIBLE
            }
        } catch (ex: Exception) {
            // Any failure above shows the default error message here instead of propagating.
            AlertDialogBuilder(this, 0).showMessage(
                getString(
                    R.string.lblErrorOccurredDefault
                )
            )
        }
    }

    /**
     * Opens a fixed URL with ACTION_VIEW, so whichever installed app handles that link receives
     * it. If no app can handle it, startActivity throws ActivityNotFoundException.
     */
    fun openWhatsapp(view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+520000000000&abid=12354&text=Clave presupuestal"))
        startActivity(intent)
    }

    /**
     * Picks the company the loan flow will use, then the next screen. With no companies it shows a
     * message, and with several it opens LoanCompanyActivity so the user can choose. With exactly
     * one, it stores that company's id in sessionRepo and then either opens BalanceActivity with
     * the id (non-employees) or goes on to loan validation and category selection (employees). All
     * of this runs in a liveData coroutine that the empty observer at the end starts.
     */
    fun verifyCompany() {
        // This is set only in the single-company employee case. It defers the loan steps until
        // after the when block, so those steps run under their own try.
        var goToCategory = false
                val dialog = ProgressDialogBuilder(this).createDialog(false, null)
        dialog?.show()

        liveData<Void?> {
            try {
                val companies = viewModel.userRepo.getCompanies()
                when (companies.size) {
                    0 -> {
                        AlertDialogBuilder(this@MainActivity, 0).showMessage(getString(R.string.lblNotRegisteredCompany))
                    }

                    1 -> {
                        // The id is stored as a string on the session repository, and the
                        // validation and loan repositories copy it from there.
                        viewModel.sessionRepo.idCompany = companies[0].idCompany.toString()

                        if (App.SessionStore.getUser().isEmployee) {
                            goToCategory = true
                        } else {
                            val activity = Intent(this@MainActivity, BalanceActivity::class.java)
                            activity.putExtra("idCompany", viewModel.sessionRepo.idCompany)
                            startActivity(activity)
                            // Returning from the liveData block still runs the outer finally,
                            // which emits and dismisses the dialog.
                            return@liveData
                        }
                    }

                    else -> {
                        startActivity(Intent(this@MainActivity, LoanCompanyActivity::class.java))
                        return@liveData
                    }
                }

                if (goToCategory) {
                    // Leaving through the run label rather than return@liveData: a return from this
                    // try, with suspending finally blocks around it, makes the Kotlin 2.2 compiler
                    // emit bytecode the JVM rejects (VerifyError).
                    try {
                        run validation@{
                        viewModel.validationRepo.idCompany = viewModel.sessionRepo.idCompany

                        val loanValidate: Boolean = viewModel.validateLoan(
                            App.SessionStore.getUser().idUser,
                            IncomeType.LOAN.label
                        )
                        // A false validation ends this step quietly: no screen opens, and the
                        // inner finally still dismisses the dialog.
                        if (!loanValidate) {
                            return@validation
                        }

                        viewModel.getLoanRepository().idCompany = viewModel.sessionRepo.idCompany

                        val companyCategories = viewModel.getLoanRepository().getCompanyCategories()
                        val categories = ArrayList<CompanyCategories>()

                        // Keeps only the categories whose maximum, rounded down to the country's
                        // step, still reaches the minimum. For example, max 1,250 with step 100
                        // gives floor(12.5) = 12, so 1,200; a minimum of 1,000 keeps the category,
                        // while 1,300 drops it. A max or step of zero or less rounds to 0, so such
                        // a category passes only if its minimum is 0 or less.
                        for (next in companyCategories) {
                            val max = next.maxLoanAmount
                            val amount = App.SessionStore.getCountrySettings().roundValue
                            // Round the maximum amount down to a multiple of the country's step
                            val roundedMax = if (max > 0 && amount > 0) {
                                floor(max / amount).toInt() * amount
                            } else {
                                0
                            }
                            if (roundedMax >= next.minLoanAmount) {
                                categories.add(next)
                            }
                        }

                        // A single category that passes opens the terms screen directly, and
                        // several with at least one passing open the category list. When none
                        // pass, the max-amount error screen opens, so a single category that fails
                        // also lands there.
                        val intent: Intent
                        if (companyCategories.size == 1 && categories.isNotEmpty()) {
                            intent = Intent(this@MainActivity, LoanTermsActivity::class.java)
                        } else if (categories.isNotEmpty()) {
                            intent = Intent(this@MainActivity, LoanCategoryActivity::class.java)
                        } else {
                            intent = Intent(this@MainActivity, MaxAmountErrorActivity::class.java)
                        }

                        // The session object travels to the next screen as the "loan" extra.
                        intent.putExtra("loan", viewModel.getSession())

                        // For a single category, whichever screen opens also receives the loan
                        // repository as the "category" extra, filled from that category. The ids
                        // are stored as strings, and the payment count comes from the number of
                        // payment dates.
                        if (companyCategories.size == 1) {
                            intent.putExtra("category", viewModel.getLoanRepository())
                            val category = viewModel.getLoanRepository()
                            val response = companyCategories[0]
                            category.idCompany = response.idCompany.toString()
                            category.idCategory = response.idCategory.toString()
                            category.name = response.name
                            category.minLoanAmount = response.minLoanAmount
                            val max2 = response.maxLoanAmount
                            val count2 = App.SessionStore.getCountrySettings().roundValue
                            // This uses the same rounding as the filter: max 1,250 with step 100
                            // stores 1200.0, and a non-positive max or step stores 0.0.
                            category.maxLoanAmount =
                                (if (max2 > 0 && count2 > 0) count2 * floor(
                                    max2 / count2
                                ).toInt() else 0).toFloat()
                            category.maxLoanAmountPercentage = response.maxLoanAmountPercentage
                            category.interest = response.interest
                            category.payments = response.paymentDates.size
                            category.paymentFrequency = response.paymentFrequency
                            category.paymentDay = response.paymentDay
                            category.hasPartial = response.hasPartial
                            category.paymentDates = response.paymentDates
                            category.laffyCommission = response.laffyCommission
                        }
                        startActivity(intent)
                        }
                    } catch (exception: ApiException) {
                        // Status 412 shows a titled technical-support message, and any other API
                        // error shows its message alone.
                        when (exception.statusCode) {
                            412 -> {
                                AlertDialogBuilder(this@MainActivity, 1).showTitledMessage(
                                    getString(R.string.lblTechnicalSupport),
                                    exception.message
                                )
                            }

                            else -> {
                                AlertDialogBuilder(this@MainActivity, 0).showMessage(exception.message)
                            }
                        }
                    } finally {
                        // This runs on every exit from the employee branch, so the dialog closes
                        // whether validation passed, failed or threw.
                        emit(null)
                        dialog?.dismiss()
                    }
                }
            } catch (exception: ApiException) {
                                // Catches API errors from getCompanies and from the branches
                                // before the employee steps. Exceptions of other types are not
                                // caught here.
                                AlertDialogBuilder(this@MainActivity, 0).showMessage(exception.message)
            } finally {
                // The outer finally runs on every exit from the block, including the early returns
                // above.
                emit(null)
                dialog?.dismiss()
            }
        }.observe(this, Observer { })
    }
}
