/*
 * For employee sessions, this suspend function loads the user and registration status and shows
 * exactly one of three layouts: an invalid-budget-key notice, a registration-status panel, or the
 * tabbed main screen. Results flow from the activity's viewModel into fields on the activity, then
 * into a FragmentTabsAdapter attached to the main ViewPager. Any ApiException is shown through
 * AlertDialogBuilder. The outer finally always emits null to the LiveData scope and dismisses the
 * progress dialog, including after early returns.
 */
package app.employeelayout

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveDataScope
import androidx.viewpager.widget.ViewPager
import app.dashboard.DashboardFragment
import app.home.loaders.HomeFragment
import app.loans.MainLoansFragment
import app.loans.ui.AlertDialogBuilder
import app.loans.ui.FragmentTabsAdapter
import app.model.ApiException
import app.model.IncomeType
import app.payroll.receipt.BudgetKey
import app.syrefen.SyreFenFragment
import app.solver.countryCode
import app.solver.fundingSourceKey
import app.solver.paymentFrequencyKey
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.main.MainActivity
import com.google.android.material.tabs.TabLayout

/**
 * Each registration status checked below must equal this exact string to count as approved.
 */
private const val APPROVED_STATUS = "Validated"
/**
 * Compared with the user's companyType; only for this value is the receipt status also required.
 */
private const val PUEBLA_GOVERNMENT = "PueblaGovernment"

suspend fun employeeLayoutCall(scope: LiveDataScope<Void?>, activity: MainActivity, context: Context, progress: Dialog?) {
    try {
        if (activity.session.isEmployee) {
            // All three panels are hidden first so that only the one chosen below ends up visible.
            activity.findViewById<View>(R.id.mainTabsEmployee).visibility = View.GONE
            activity.findViewById<View>(R.id.layoutRegisterStatus).visibility = View.GONE
            activity.findViewById<View>(R.id.invalidBudgetKey).visibility = View.GONE
            // Stored on the activity because the checks and tab setup below read companyType and
            // budgetKey from it.
            activity.personalInformation = activity.viewModel.getUser()

            val budgetKey = BudgetKey()
            // A null budget key becomes an empty string before hasAllowedKey is checked.
            budgetKey.budgetKey = activity.personalInformation.budgetKey ?: ""

            val registerStatus = activity.viewModel.getRegisterStatus(App.SessionStore.getUser().idUser)

            val stateCode = activity.personalInformation.user.companyType
            // This early return skips all tab setup, but the outer finally still emits and
            // dismisses progress.
            if (stateCode == fundingSourceKey(1) && !budgetKey.hasAllowedKey()) {
                activity.findViewById<View>(R.id.invalidBudgetKey).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.lblWelcomeInvalid).text =
                    String.format(activity.getString(R.string.lblWelcomeUserName), App.SessionStore.getUser().name)
                return
            }

            val userStatus = registerStatus.identificationStatus
            val addressStatus = registerStatus.userAddressStatus
            val accountStatus = registerStatus.accountStatus
            val receiptStatus = registerStatus.jalleRioStatus
            // Example: identification, address and account are all "Validated" and receipt is
            // pending. A user with any other companyType passes, but one with "PueblaGovernment"
            // does not.
            val isIdentifiedUser =
                userStatus == APPROVED_STATUS &&
                (addressStatus == APPROVED_STATUS && accountStatus == APPROVED_STATUS) &&
                (stateCode != PUEBLA_GOVERNMENT || receiptStatus == APPROVED_STATUS)

            if (!isIdentifiedUser) {
                activity.findViewById<View>(R.id.mainTabsEmployee).visibility = View.GONE
                activity.findViewById<View>(R.id.layoutRegisterStatus).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.lblWelcome).text =
                    String.format(activity.getString(R.string.lblWelcomeUserName), App.SessionStore.getUser().name)
                activity.updateRegisterStatus(registerStatus)
                // The btnJalleRio button is shown only for companies whose type equals
                // fundingSourceKey(1).
                if (activity.personalInformation.user.companyType == fundingSourceKey(1)) {
                    activity.findViewById<LinearLayout>(R.id.btnJalleRio).visibility = View.VISIBLE
                }
                return
            }

            // companyChecked is set only once the user has passed both checks above.
            activity.companyChecked = true
            val adapter = FragmentTabsAdapter(activity.supportFragmentManager)
            activity.findViewById<View>(R.id.layoutRegisterStatus).visibility = View.GONE
            activity.findViewById<View>(R.id.mainTabsEmployee).visibility = View.VISIBLE

            try {
                if (registerStatus.hasCompany) {
                    val movements = activity.viewModel.getMovements()
                    if (movements.isNotEmpty()) {
                        try {
                            activity.viewModel.userRepo.idUser = App.SessionStore.getUser().idUser
                            // The first movement's company id is set on both repositories before
                            // getLoans and getUserProfile run, so those calls depend on this
                            // order.
                            activity.viewModel.userRepo.idCompany = movements[0].idCompany.toString()
                            activity.viewModel.loanRepo.idCompany = movements[0].idCompany.toString()

                            val companyLoans = activity.viewModel.getLoans()
                                .filterNot { it.type != IncomeType.SALARY.label }

                            val employeeInfo = activity.viewModel.getUserProfile()

                            // DashboardFragment must be at index 0, because getFragment(0)
                            // receives the salary-advance bundle below.
                            adapter.addFragment(DashboardFragment(), activity.getString(R.string.lblSyreFen))
                            adapter.addFragment(SyreFenFragment(), activity.getString(R.string.lblSyreFen))
                            if (employeeInfo != null) {
                                // All four conditions must hold: companyType as a string equals
                                // fundingSourceKey(2), the country matches countryCode(1), the
                                // payment frequency matches paymentFrequencyKey(2), and at least
                                // one salary loan exists.
                                val withSalaryAdvance = activity.personalInformation.user.companyType.toString() == fundingSourceKey(2) &&
                                    App.SessionStore.getCountrySettings().countryCodeName == countryCode(1) &&
                                    employeeInfo.paymentFrequency == paymentFrequencyKey(2) && companyLoans.isNotEmpty()

                                val bundle = Bundle()
                                bundle.putBoolean(activity.showSalaryKey, withSalaryAdvance)
                                adapter.getFragment(0).arguments = bundle
                            }
                        } catch (e: ApiException) {
                            // Status 412 gets a titled technical-support dialog, and any other
                            // status gets a plain message dialog.
                            if (e.statusCode == 412) {
                                val builder = AlertDialogBuilder(context, 1)
                                builder.showTitledMessage(activity.getString(R.string.lblTechnicalSupport), e.message)
                            } else {
                                val builder = AlertDialogBuilder(context, 0)
                                builder.show(e.message)
                            }
                        } finally {
                            // On the company path this emit, the one in the next finally and the
                            // outer one all run, so observers can receive null up to three times.
                            scope.emit(null)
                        }
                    }
                }
            } catch (e: ApiException) {
                // An ApiException from getMovements lands here, and the tabs are still built in
                // the finally below.
                AlertDialogBuilder(context, 0).show(e.message)
            } finally {
                scope.emit(null)
                // Simulator and loans tabs are added whether or not the company data loaded
                adapter.addFragment(HomeFragment(), activity.getString(R.string.lblSimulator))
                adapter.addFragment(MainLoansFragment(), activity.getString(R.string.lblMyLoans))
                activity.findViewById<ViewPager>(R.id.viewPagerMain).adapter = adapter
                activity.findViewById<TabLayout>(R.id.tabLayoutMain).setupWithViewPager(activity.findViewById(R.id.viewPagerMain))
                // The tab index comes from the intent extra and defaults to 0. With company data,
                // index 2 is the simulator; without it, index 0 is the simulator.
                activity.findViewById<ViewPager>(R.id.viewPagerMain).currentItem = activity.intent.getIntExtra(
                    activity.tabExtraKey, 0)
                // The tab strip stays hidden, and beginFakeDrag is started on the pager.
                activity.findViewById<TabLayout>(R.id.tabLayoutMain).visibility = View.GONE
                activity.findViewById<ViewPager>(R.id.viewPagerMain).beginFakeDrag()
            }
        }
    } catch (e: ApiException) {
        val builder = AlertDialogBuilder(context, 0)
        builder.show(e.message)
    } finally {
        // This runs on every path, including both early returns and any caught ApiException.
        scope.emit(null)
        progress?.dismiss()
    }
}
