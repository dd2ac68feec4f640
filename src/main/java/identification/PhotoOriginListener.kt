package identification

import android.view.View
import co.renmetix.prestanomina.views.user.profile_id.ProfileIdActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Choice in the photo-origin sheet of the official-ID screen: kind 0 the gallery, any other the
 * camera.
 */
class PhotoOriginListener(
    private val activity: ProfileIdActivity,
    private val sheet: BottomSheetDialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            ProfileIdActivity.onReelOptionClicked(activity, sheet, view)
        } else {
            ProfileIdActivity.onCameraOptionClicked(activity, sheet, view)
        }
    }
}
