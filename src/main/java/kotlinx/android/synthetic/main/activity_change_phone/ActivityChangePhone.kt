// Hand-written stand-in for the Kotlin Android Extensions accessors of layout activity_change_phone.
package kotlinx.android.synthetic.main.activity_change_phone

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import br.com.sapereaude.maskedEditText.MaskedEditText
import co.renmetix.prestanomina.R
import com.rilixtech.widget.countrycodepicker.CountryCodePicker

/**
 * toolbar is also declared for other layouts, so a file that imports two of them cannot use the
 * name unqualified; import only this layout's accessor.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.txtPassword: View get() = findViewById(R.id.txtPassword)
/**
 * The masked-text and country-picker types give callers those widgets' own APIs without a cast,
 * and a mismatched widget throws on read.
 */
val Activity.txtPhone: MaskedEditText get() = findViewById(R.id.txtPhone)
val Activity.txtConfirmPhone: MaskedEditText get() = findViewById(R.id.txtConfirmPhone)
val Activity.lblCountryCode: CountryCodePicker get() = findViewById(R.id.lblCountryCode)
val Activity.lblCountryCodeConfirm: CountryCodePicker get() = findViewById(R.id.lblCountryCodeConfirm)
