/*
 * Shows a screen that back presses cannot close. verifyInternet finishes the screen only when
 * NetworkUtils reports the device online and otherwise leaves it open, so the user stays until a
 * check succeeds.
 */
package co.renmetix.prestanomina.views.verify_internet

import android.os.Bundle
import android.view.View
import co.renmetix.prestanomina.R
import utils.NetworkUtils
import base.BaseActivity

class VerifyInternetActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_internet)
    }

    override fun onBackPressed() {
        // Disable back button
    }

    fun verifyInternet(view: View) {
        if (NetworkUtils.isOnline(this)) {
            finish()
        }
    }
}
