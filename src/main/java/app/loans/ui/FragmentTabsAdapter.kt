package app.loans.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.q_2
import w0.p_2

class FragmentTabsAdapter(manager: q_2) : p_2(manager) {
    val fragments = ArrayList<Fragment>()
    val titles = ArrayList<String>()
    /**
     * The tab count comes from titles. addFragment keeps both lists the same length, so an index
     * pairs a title with its fragment.
     */
    override fun c(): Int {
        return titles.size
    }

    override fun d(position: Int): CharSequence? {
        return titles[position]
    }

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    fun getFragment(position: Int): Fragment {
        return fragments[position]
    }
}
