/*
 * Shows two tabbed pages, movements first and balance files second, in a ViewPager under a
 * toolbar. The toolbar hides its title and shows an up arrow that closes the screen.
 */
package co.renmetix.prestanomina.views.balance.consult

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import co.renmetix.prestanomina.R
import com.google.android.material.tabs.TabLayout
import balance.files.FilesFragment
import movements.MovementsFragment
import app.loans.ui.FragmentTabsAdapter

class BalanceActivity : AppCompatActivity() {


    /**
     * Up navigation only finishes the activity, which returns to whatever sits beneath it on the
     * back stack.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_balance)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // supportActionBar is available only after setSupportActionBar above, so these calls must
        // stay after it.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val adapter = FragmentTabsAdapter(supportFragmentManager)
        // The fragments are added in this order: movements, then files.
        adapter.addFragment(MovementsFragment(), getString(R.string.lblBalanceMovements))
        adapter.addFragment(FilesFragment(), getString(R.string.lblBalances))
        findViewById<ViewPager>(R.id.viewPagerLoanDetail).adapter = adapter

        // setupWithViewPager builds the tabs from the pager's adapter, so it must run after the
        // adapter is assigned above.
        findViewById<TabLayout>(R.id.tabLayoutLoanDetail)
            .setupWithViewPager(findViewById<ViewPager>(R.id.viewPagerLoanDetail))
    }
}
