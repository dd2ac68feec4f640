// Hand-written stand-in for the Kotlin Android Extensions accessors of layout activity_profile_id.
package kotlinx.android.synthetic.main.activity_profile_id

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import co.renmetix.prestanomina.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * The three photo slots are ImageViews, so image setters are reachable directly. Each read is a
 * fresh lookup with a cast that throws if the widget differs.
 */
val Activity.btnIdFront: ImageView get() = findViewById(R.id.btnIdFront)
val Activity.btnIdBack: ImageView get() = findViewById(R.id.btnIdBack)
val Activity.btnSelfie: ImageView get() = findViewById(R.id.btnSelfie)
/**
 * The image and label pairs are plain Views, so only View members such as visibility are reachable
 * without a cast.
 */
val Activity.imgIdFront: View get() = findViewById(R.id.imgIdFront)
val Activity.lblIdFront: View get() = findViewById(R.id.lblIdFront)
val Activity.imgIdBack: View get() = findViewById(R.id.imgIdBack)
val Activity.lblIdBack: View get() = findViewById(R.id.lblIdBack)
val Activity.imgSelfie: View get() = findViewById(R.id.imgSelfie)
val Activity.lblSelfie: View get() = findViewById(R.id.lblSelfie)
val Activity.btnSaveId: View get() = findViewById(R.id.btnSaveId)
