// Hand-written stand-in for the Kotlin Android Extensions accessors of layout modal_register_code (on its inflated View).
package kotlinx.android.synthetic.main.modal_register_code.view

import android.view.View
import android.widget.TextView
import co.renmetix.prestanomina.R

val View.imgCloseAlert: View get() = findViewById(R.id.imgCloseAlert)
val View.btnConfirm: View get() = findViewById(R.id.btnConfirm)
val View.btnCancel: View get() = findViewById(R.id.btnCancel)
val View.lblAlertTitle: TextView get() = findViewById(R.id.lblAlertTitle)
val View.txtAlertBody: TextView get() = findViewById(R.id.txtAlertBody)
