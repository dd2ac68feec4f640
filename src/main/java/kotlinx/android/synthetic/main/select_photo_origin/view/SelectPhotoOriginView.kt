// Hand-written stand-in for the Kotlin Android Extensions accessors of layout select_photo_origin (on its inflated View).
package kotlinx.android.synthetic.main.select_photo_origin.view

import android.view.View
import co.renmetix.prestanomina.R

val View.llySelectReel: View get() = findViewById(R.id.llySelectReel)
val View.llyTakePicture: View get() = findViewById(R.id.llyTakePicture)
