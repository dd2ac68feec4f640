// Hand-written view accessors of layout activity_forgot_password (what Kotlin Android Extensions generated).
package kotlinx.android.synthetic.main.activity_forgot_password

import android.app.Activity
import android.widget.EditText
import co.renmetix.prestanomina.R
import com.google.android.material.textfield.TextInputEditText

val Activity.txtValidationCode: EditText get() = findViewById(R.id.txtValidationCode)

val Activity.txtNewPassword: TextInputEditText get() = findViewById(R.id.txtNewPassword)

val Activity.txtConfirmPassword: EditText get() = findViewById(R.id.txtConfirmPassword)
