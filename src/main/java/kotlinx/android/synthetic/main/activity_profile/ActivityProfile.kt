// Hand-written stand-in for the Kotlin Android Extensions accessors of layout activity_profile.
package kotlinx.android.synthetic.main.activity_profile

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import co.renmetix.prestanomina.R

/**
 * These are extension properties on Activity that run findViewById on every read, with no caching.
 * The toolbar is typed, while the four buttons come back as plain Views, which is enough for
 * setting click listeners.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.btnId: View get() = findViewById(R.id.btnId)
val Activity.btnCompanies: View get() = findViewById(R.id.btnCompanies)
val Activity.btnChangeUserType: View get() = findViewById(R.id.btnChangeUserType)
val Activity.btnJoinCompany: View get() = findViewById(R.id.btnJoinCompany)
