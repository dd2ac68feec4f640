package app.signup

import android.content.Intent
import android.view.View
import co.renmetix.prestanomina.views.password.PasswordActivity
import co.renmetix.prestanomina.views.privacy.read.PrivacyActivity
import co.renmetix.prestanomina.views.terms_conditions.read.TermsConditionsActivity

/**
 * Links of the sign-up form: kind 0 opens the terms and conditions, kind 1 the privacy notice.
 */
class LinkClickListener(private val activity: PasswordActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val target = if (kind == 0) TermsConditionsActivity::class.java else PrivacyActivity::class.java
        activity.startActivity(Intent(activity, target))
    }
}
