/*
 * Fetches the investor's loan counter and configures the detail screen from it. When loans exist,
 * it shows the deposit bar with the formatted total and enables the deposit button; otherwise it
 * hides the bar, shows a zero total and dims the disabled button. Both branches store amount and
 * interest on the view model's loan repository, then save the pending transaction count and build
 * the two-tab pager. An API error skips the pager setup and shows an alert, and the finally block
 * always emits null and dismisses the dialog.
 */
package melberia

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LiveDataScope
import androidx.viewpager.widget.ViewPager
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.investor.MelbeRiaActivity
import com.google.android.material.tabs.TabLayout
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import app.loans.fetch.LoansFragment
import app.model.ApiException
import investor.myloans.MyLoansFragment
import prefs.PrefsStore
import app.loans.ui.AlertDialogBuilder
import app.loans.ui.FragmentTabsAdapter

suspend fun MelbeRiaActivity.getLoanCounter(scope: LiveDataScope<Void?>, context: Context, dialog: Dialog?) {
  try {
    val counter = viewModel.loanRepository.getInvestorLoansCounter()
    if (counter.loans > 0) {
      // Converts 56dp to pixels, rounded to the nearest pixel: at density 2.0 it gives
      // 56*2+0.5=112.5, which becomes 112. This keeps the pager content clear of the deposit bar
      // made visible below.
      val paddingInBottom = (56f * (context.resources.displayMetrics.density) + 0.5f).toInt()
      findViewById<ViewPager>(R.id.viewPagerDetail).setPadding(0, 0, 0, paddingInBottom)

      findViewById<FrameLayout>(R.id.flyDeposit).visibility = View.VISIBLE
      // US symbols force comma grouping and a period decimal point whatever the device locale, so
      // 1234.5 shows as "$1,234.50".
      val number = DecimalFormat("\$#,###,##0.00")
      number.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
      number.roundingMode = RoundingMode.HALF_UP
      findViewById<TextView>(R.id.txtTotalPay).text = number.format(counter.amount)
      findViewById<Button>(R.id.btnDeposit).isEnabled = true
      findViewById<Button>(R.id.btnDeposit).alpha = 1.0f

      // Keeps the repository totals matching the displayed amount.
      viewModel.loanRepository.amount = counter.amount
      viewModel.loanRepository.interest = counter.interest
    } else {
      findViewById<ViewPager>(R.id.viewPagerDetail).setPadding(0, 0, 0, 0)

      findViewById<FrameLayout>(R.id.flyDeposit).visibility = View.GONE
      val number = DecimalFormat("\$#,###,##0.00")
      number.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
      number.roundingMode = RoundingMode.HALF_UP
      findViewById<TextView>(R.id.txtTotalPay).text = number.format(0.0f)
      findViewById<Button>(R.id.btnDeposit).isEnabled = false
      findViewById<Button>(R.id.btnDeposit).alpha = 0.25f

      viewModel.loanRepository.amount = 0.0f
      viewModel.loanRepository.interest = 0.0f
    }

    // This runs in both branches, so a zero loan count still overwrites any earlier pending count.
    PrefsStore(App.SessionStore.getContext()).putInt("pendingTransactions", counter.pendingTransactions)

    val tabsAdapter = FragmentTabsAdapter(supportFragmentManager)
    tabsAdapter.addFragment(MyLoansFragment(), getString(R.string.lblMyLoans))
    tabsAdapter.addFragment(LoansFragment(), getString(R.string.lblAvailables))
    findViewById<ViewPager>(R.id.viewPagerDetail).adapter = tabsAdapter
    findViewById<TabLayout>(R.id.tabLayoutDetail).setupWithViewPager(findViewById<ViewPager>(R.id.viewPagerDetail))
    // The starting tab comes from the intent's "tab" extra and defaults to 0, the my-loans tab
    // added first.
    findViewById<ViewPager>(R.id.viewPagerDetail).currentItem = intent.getIntExtra("tab", 0)
  } catch (e: ApiException) {
    AlertDialogBuilder(context, 0).showMessage(e.message)
  } finally {
    // This runs after an error too, so the caller's LiveData always receives a value.
    scope.emit(null)
    dialog?.dismiss()
  }
}
