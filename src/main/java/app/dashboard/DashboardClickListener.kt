/*
 * Switches the main screen in response to dashboard button taps. Each listener carries an action
 * code chosen by DashboardFragment. On a click it clears the shared toolbar's navigation icon,
 * shows the back button, sets the title and moves the activity's view pager to a page, or it opens
 * the drawer. The fragment must be attached to a MainActivity, or the cast throws.
 */
package app.dashboard

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.main.MainActivity

/**
 * Action codes 0, 1 and 2 select pager pages 1, 2 and 3. Any other value, such as the 3 the
 * fragment passes, opens the drawer instead.
 */
class DashboardClickListener(
    val fragment: DashboardFragment,
    val action: Int
) : View.OnClickListener {
    /**
     * The clicked view is ignored, so the result depends only on action.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val mainActivity = fragment.activity as MainActivity
                // Clearing the navigation icon and showing btnBack replaces the drawer toggle with
                // a back button before the page changes.
                mainActivity.findViewById<Toolbar>(R.id.toolbar).navigationIcon = null
                mainActivity.findViewById<ImageButton>(R.id.btnBack).visibility = View.VISIBLE
                mainActivity.findViewById<TextView>(R.id.txtToolbar).text = mainActivity.getString(R.string.lblSyreFen)
                mainActivity.findViewById<ViewPager>(R.id.viewPagerMain).currentItem = 1
            }
            1 -> {
                val mainActivity2 = fragment.activity as MainActivity
                mainActivity2.findViewById<Toolbar>(R.id.toolbar).navigationIcon = null
                mainActivity2.findViewById<ImageButton>(R.id.btnBack).visibility = View.VISIBLE
                mainActivity2.findViewById<TextView>(R.id.txtToolbar).text = mainActivity2.getString(R.string.lblSimulator)
                mainActivity2.findViewById<ViewPager>(R.id.viewPagerMain).currentItem = 2
            }
            2 -> {
                val mainActivity3 = fragment.activity as MainActivity
                mainActivity3.findViewById<Toolbar>(R.id.toolbar).navigationIcon = null
                mainActivity3.findViewById<ImageButton>(R.id.btnBack).visibility = View.VISIBLE
                mainActivity3.findViewById<TextView>(R.id.txtToolbar).text = mainActivity3.getString(R.string.lblMyLoans)
                mainActivity3.findViewById<ViewPager>(R.id.viewPagerMain).currentItem = 3
            }
            else -> {
                (fragment.activity as MainActivity).drawerLayout.openDrawer(3)
            }
        }
    }
}
