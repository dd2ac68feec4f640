/*
 * Picks which store update options to show. It checks whether Google Play services report SUCCESS
 * and whether the manufacturer is Huawei, then sets the visibility of the two store sections.
 * Three buttons each get an UpdateClickListener built with this activity and a different integer,
 * and a text view shows a fixed version label.
 */
package co.renmetix.prestanomina.views.update_app

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import co.renmetix.prestanomina.R
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import app.update.UpdateClickListener

/**
 * Update App view.
 * Shows the AppGallery option on Huawei devices and the Google Play option when Play services are available or the device is not a Huawei.
 */
class UpdateAppActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_app)

        // Any result other than SUCCESS, such as missing, disabled or outdated services, counts as
        // unavailable.
        val isGoogleAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS

        // Locale.ROOT keeps the check independent of the device language. Under a Turkish locale,
        // "HUAWEI" would lowercase to a dotless ı and fail to match.
        val isHuawei = Build.MANUFACTURER?.lowercase(Locale.ROOT) == "huawei"

        val googleAppUpdate = findViewById<LinearLayout>(R.id.llyUpdateGooglePlaystore)
        val appGalleryUpdate = findViewById<LinearLayout>(R.id.llyUpdateAppGallery)

        // Outcomes: a Huawei device without Play services shows only AppGallery, a Huawei device
        // with Play services shows both, and any other device shows only Google Play.
        appGalleryUpdate.visibility = if (!isHuawei) View.GONE else View.VISIBLE
        googleAppUpdate.visibility = if (isGoogleAvailable || !isHuawei) View.VISIBLE else View.GONE

        findViewById<Button>(R.id.btnGooglePlayUpdate).setOnClickListener(UpdateClickListener(this, 0))
        findViewById<Button>(R.id.btnAppGalleryUpdate).setOnClickListener(UpdateClickListener(this, 1))

        // The label is formatted as "v" followed by the fixed string, giving "v7.3.5".
        findViewById<TextView>(R.id.txtVersion).text = String.format("v%s", "7.3.5")


        findViewById<TextView>(R.id.btnContactUs).setOnClickListener(UpdateClickListener(this, 2))
    }
}
