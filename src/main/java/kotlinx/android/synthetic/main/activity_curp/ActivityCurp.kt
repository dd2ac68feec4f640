// Hand-written stand-in for the Kotlin Android Extensions accessors of layout activity_curp.
package kotlinx.android.synthetic.main.activity_curp

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import co.renmetix.prestanomina.R

val Activity.lblCurpExplanation: TextView get() = findViewById(R.id.lblCurpExplanation)
val Activity.imgCURP: ImageView get() = findViewById(R.id.imgCURP)
