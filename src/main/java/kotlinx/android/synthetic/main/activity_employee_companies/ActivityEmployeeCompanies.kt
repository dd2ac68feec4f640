// Hand-written stand-in for the Kotlin Android Extensions accessors of layout activity_employee_companies.
package kotlinx.android.synthetic.main.activity_employee_companies

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import co.renmetix.prestanomina.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
