/*
 * Shows an explanation screen for the national ID. The text and image are picked from the
 * session's country, and the text is rendered as HTML with clickable web links. Up closes the
 * screen.
 */
package co.renmetix.prestanomina.views.curp

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.util.Linkify
import androidx.appcompat.app.AppCompatActivity
import co.renmetix.prestanomina.app.ECountryCodeName
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import kotlinx.android.synthetic.main.activity_curp.*

class CurpActivity : AppCompatActivity() {

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curp)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Picks the text by numeric country id; any country other than MX or SV gets an empty
        // string, which leaves the label blank.
        val msgText: String = when (App.SessionStore.getCountrySettings().idCountry) {
            ECountryCodeName.MX.countryId() -> getString(R.string.msgCurpExplanation)
            ECountryCodeName.SV.countryId() -> getString(R.string.msgDuiExplanation)
            else -> ""
        }
        // The flags overload exists only from Android N (API 24); older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lblCurpExplanation.text = Html.fromHtml(msgText, Html.FROM_HTML_MODE_COMPACT)
        } else {
            lblCurpExplanation.text = Html.fromHtml(msgText)
        }
        // Runs after the HTML text is set, so plain URLs in the rendered text also become links.
        Linkify.addLinks(lblCurpExplanation, Linkify.WEB_URLS)

        // Picks the image by country code name, not by id; every country except SV keeps the
        // layout's default image.
        if(App.SessionStore.getCountrySettings().countryCodeName == "SV")
        {
            imgCURP.setImageResource(R.drawable.img_dui)
        }
    }
}
