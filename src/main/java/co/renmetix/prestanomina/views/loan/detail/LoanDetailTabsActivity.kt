/*
 * Shows a loan in two tabs, general details and payments, inside a ViewPager. The toolbar title
 * depends on the loan's status, and the "tab" extra decides which tab opens first.
 */
package co.renmetix.prestanomina.views.loan.detail

import app.loans.ui.FragmentTabsAdapter
import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import base.BaseActivity
import co.renmetix.prestanomina.R
import com.google.android.material.tabs.TabLayout
import loan.LoanView
import app.loan.detail.LoanDetailFragment
import app.loanpayments.LoanPaymentsFragment

class LoanDetailTabsActivity : BaseActivity() {

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_detail_tabs)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val adapter = FragmentTabsAdapter(supportFragmentManager)
        // The order of addition fixes the indexes: 0 is General and 1 is Payments, which is what
        // the "tab" extra refers to.
        adapter.addFragment(LoanDetailFragment(), getString(R.string.lblGeneral))
        adapter.addFragment(LoanPaymentsFragment(), getString(R.string.lblPayments))
        findViewById<ViewPager>(R.id.viewPagerLoanDetail).adapter = adapter

        // The tabs are linked only after the adapter is set, so their labels come from the pages
        // already added.
        findViewById<TabLayout>(R.id.tabLayoutLoanDetail).setupWithViewPager(
            findViewById<ViewPager>(R.id.viewPagerLoanDetail)
        )

        val loan = intent.getSerializableExtra("loan") as LoanView
        // Only the exact descriptions "Active" and "Finished" get the loan title; any other value,
        // null included, is titled as a request.
        if (loan.description == "Active" || loan.description == "Finished")
            findViewById<TextView>(R.id.lblToolbar).text = getString(R.string.lblLoanDetail)
        else
            findViewById<TextView>(R.id.lblToolbar).text = getString(R.string.lblRequestDetail)

        // Without a "tab" extra this opens on index 0, the General tab.
        findViewById<ViewPager>(R.id.viewPagerLoanDetail).currentItem = intent.getIntExtra("tab", 0)
    }
}
