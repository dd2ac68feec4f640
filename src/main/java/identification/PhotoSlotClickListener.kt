package identification

import android.view.View
import co.renmetix.prestanomina.views.user.profile_id.ProfileIdActivity

/**
 * Click on a photo slot of the official-ID screen: kind 0 front, 1 back (both ask for the photo
 * origin), 2 the selfie (camera only).
 */
class PhotoSlotClickListener(private val activity: ProfileIdActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.currentPhotoTarget = "pictureFront"
                activity.showPhotoOriginSheet()
            }
            1 -> {
                activity.currentPhotoTarget = "pictureBack"
                activity.showPhotoOriginSheet()
            }
            else -> ProfileIdActivity.onSelfieOptionClicked(activity, view)
        }
    }
}
