// Hand-written stand-in for the Kotlin Android Extensions accessors of layout activity_account_add.
package kotlinx.android.synthetic.main.activity_account_add

import android.app.Activity
import android.view.View
import android.widget.ImageView
import co.renmetix.prestanomina.R

/**
 * Each accessor calls findViewById on every read and caches nothing. The activity's current layout
 * must hold the id, because the non-null return type rejects a missing view.
 */
val Activity.txtBank: View get() = findViewById(R.id.txtBank)
val Activity.txtClabe: View get() = findViewById(R.id.txtClabe)
val Activity.txtCardNumber: View get() = findViewById(R.id.txtCardNumber)
val Activity.txtCardNumberConfirmation: View get() = findViewById(R.id.txtCardNumberConfirmation)
/**
 * Typed ImageView, so the found view is cast on each read, and a different widget under this id
 * throws ClassCastException.
 */
val Activity.imgBalanceFile: ImageView get() = findViewById(R.id.imgBalanceFile)
val Activity.imgIcon: View get() = findViewById(R.id.imgIcon)
val Activity.lblBalanceFile: View get() = findViewById(R.id.lblBalanceFile)
val Activity.lblClabe: View get() = findViewById(R.id.lblClabe)
val Activity.llyBalanceFile: View get() = findViewById(R.id.llyBalanceFile)
val Activity.txtAdvice: View get() = findViewById(R.id.txtAdvice)
val Activity.lblCardNumber: View get() = findViewById(R.id.lblCardNumber)
val Activity.lblCardNumberConfirmation: View get() = findViewById(R.id.lblCardNumberConfirmation)
/**
 * Both register buttons are plain Views, which is enough to attach click listeners.
 */
val Activity.btnRegisterBankAccount: View get() = findViewById(R.id.btnRegisterBankAccount)
val Activity.btnRegisterClabe: View get() = findViewById(R.id.btnRegisterClabe)
