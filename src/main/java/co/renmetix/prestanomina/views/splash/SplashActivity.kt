/*
 * Builds a full-screen onboarding screen. Four pages, each made of a title string, a description
 * string and a drawable, are given to a SplashPagerAdapter on the ViewPager. A TabLayout is linked
 * to that same pager so its tabs follow the page on screen. The begin button gets a
 * ReferenceClickListener built with this activity.
 */
package co.renmetix.prestanomina.views.splash

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import co.renmetix.prestanomina.R
import com.google.android.material.tabs.TabLayout
import androidx.appcompat.app.AppCompatActivity
import app.contract.viewmodel.ReferenceClickListener
import splash.SplashPage
import splash.SplashPagerAdapter

/**
 * Full screen onboarding pager with four pages and a `Begin` button.
 */
class SplashActivity : AppCompatActivity() {

    companion object {
        const val START_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView; requesting one after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash)

        val pages = ArrayList<SplashPage>()
        pages += SplashPage(getString(R.string.splash_title_1), getString(R.string.splash_desc_1), R.drawable.splash_1)
        pages += SplashPage(getString(R.string.splash_title_2), getString(R.string.splash_desc_2), R.drawable.splash_2)
        pages += SplashPage(getString(R.string.splash_title_3), getString(R.string.splash_desc_3), R.drawable.splash_3)
        pages += SplashPage(getString(R.string.splash_title_4), getString(R.string.splash_desc_4), R.drawable.splash_4)
        // The adapter is attached before the TabLayout is linked because setupWithViewPager
        // creates its tabs from the adapter's pages, one per page and so four here.
        findViewById<ViewPager>(R.id.splash_viewpager).adapter = SplashPagerAdapter(this, pages)
        findViewById<TabLayout>(R.id.tab_indicator).setupWithViewPager(findViewById(R.id.splash_viewpager))

        findViewById<Button>(R.id.btnBegin).setOnClickListener(ReferenceClickListener(this))
    }
}
