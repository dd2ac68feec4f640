package co.renmetix.prestanomina.views.transaction.detail

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import co.renmetix.prestanomina.R
import com.google.android.material.tabs.TabLayout
import transactiondetail.TransactionDetailFragment
import androidx.appcompat.app.AppCompatActivity
import loans.TransactionLoansFragment
import app.loans.ui.FragmentTabsAdapter

/**
 * Transaction detail activity.
 */
class TransactionDetailTabsActivity : AppCompatActivity() {

    /**
     * Called when the activity is starting.
     * @param savedInstanceState If the activity is being re-initialized after previously being shut down then this Bundle contains the data it most recently supplied.
     * Otherwise it is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_detail_tabs)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        // Register toolbar as the action bar
        setSupportActionBar(toolbar)
        // Enable the Up button
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Two pages: the general detail first, then its loans.
        val adapter = FragmentTabsAdapter(supportFragmentManager)
        adapter.addFragment(TransactionDetailFragment(), getString(R.string.lblGeneral))
        adapter.addFragment(TransactionLoansFragment(), getString(R.string.lblLoans))
        findViewById<ViewPager>(R.id.viewPagerLoanDetail).adapter = adapter

        // Must come after the adapter is set, because the tab layout takes its tabs and titles
        // from the pager's adapter at this point.
        findViewById<TabLayout>(R.id.tabLayoutLoanDetail).setupWithViewPager(findViewById(R.id.viewPagerLoanDetail))
    }

    /**
     * Method invoked when the user click on the back arrow in the top bar
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
