/*
 * Inflates one splash_page view per SplashPage and fills in its picture, title and text. The
 * inflated view itself is the object handed back to the pager, which is why isViewFromObject
 * compares by identity and destroyItem casts the item back to a View to remove it.
 */
package splash

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import co.renmetix.prestanomina.R

/**
 * Shows the onboarding pages, one layout splash_page each.
 */
class SplashPagerAdapter(private val context: Context, private val pages: List<SplashPage>) : PagerAdapter() {

    override fun getCount(): Int = pages.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages[position]
        // attachToRoot is false, so the addView call below is the one place the page joins the
        // container.
        val view = LayoutInflater.from(context).inflate(R.layout.splash_page, container, false)
        view.findViewById<ImageView>(R.id.imgSplash).setImageResource(page.image)
        view.findViewById<TextView>(R.id.txtSplashTitle).text = page.title
        view.findViewById<TextView>(R.id.txtSplashDescription).text = page.description
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
