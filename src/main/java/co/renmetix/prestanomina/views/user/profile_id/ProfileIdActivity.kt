/*
 * Collects three identification photos (front, back and selfie), each taken with the camera or
 * picked from the gallery and then cropped with CropImage. Each cropped photo is shown in its slot
 * and stored in DocumentModel.formData. The flow is a chain of activity results: openCamera or
 * openReel starts an external activity, its result starts the crop activity, and the crop result
 * is placed according to currentPhotoTarget, which must be set before the chain starts. Both
 * openers first require camera and storage permissions through EasyPermissions, which calls them
 * again once granted. btnSaveId is enabled only after all three slots are filled, and next passes
 * the form snapshot on to SignActivity.
 */
package co.renmetix.prestanomina.views.user.profile_id

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.user.profile_passport.ProfilePassportActivity
import co.renmetix.prestanomina.views.user.sign.SignActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import base.BaseActivity
import kotlinx.android.synthetic.main.activity_profile_id.*
import kotlinx.android.synthetic.main.select_photo_origin.view.*
import identification.PhotoOriginListener
import identification.PhotoSlotClickListener
import app.document.DocumentModel
import app.databinding.DocumentFormBinding
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import movements.MovementsViewModelFactory

class ProfileIdActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Cropped result URIs for each slot. Each stays null until its slot receives a crop result,
     * and all three being non-null enables btnSaveId.
     */
    private var frontUri: Uri? = null
    private var backUri: Uri? = null
    private var selfieUri: Uri? = null
    /**
     * URI of the photo being processed: the MediaStore entry handed to the camera, or the picked
     * image. It is saved in instance state so it survives recreation while the camera app is open.
     */
    private var photoUri: Uri? = null
    private val captureRequestCode = 1000
    private val pickRequestCode = 100
    /**
     * Selects which slot the next crop result fills. Only "pictureFront", "pictureBack" and
     * "selfie" are matched; any other value, including the empty default, places nothing.
     */
    var currentPhotoTarget = ""

    private val requiredPermissions = arrayOf(
        android.Manifest.permission.CAMERA,
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    lateinit var viewModel: DocumentModel

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    fun showPhotoOriginSheet() {
        val bottomSheetDialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.select_photo_origin, null)
        view.llySelectReel.setOnClickListener(PhotoOriginListener(this, bottomSheetDialog, 0))
        view.llyTakePicture.setOnClickListener(PhotoOriginListener(this, bottomSheetDialog, 1))
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
    }

    /**
     * finish does not stop this method, so the passport screen still starts, and this screen
     * leaves the back stack.
     */
    fun gotoPassport(view: View){
        finish()
        startActivity(Intent(this, ProfilePassportActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored first so that a capture or crop result delivered after recreation still finds
        // its URI and target.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri")
            currentPhotoTarget = savedInstanceState.getString("currentPhotoTarget", "")
        }
        viewModel = ViewModelProvider(this, MovementsViewModelFactory(11)).get(DocumentModel::class.java)
        val binding: DocumentFormBinding = DataBindingUtil.setContentView(this, R.layout.activity_profile_id)
        binding.model = viewModel

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar!!.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(true)

        btnIdFront.setOnClickListener(PhotoSlotClickListener(this, 0))
        btnIdBack.setOnClickListener(PhotoSlotClickListener(this, 1))
        btnSelfie.setOnClickListener(PhotoSlotClickListener(this, 2))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("photoUri", photoUri)
        outState.putString("currentPhotoTarget", currentPhotoTarget)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Only a permanently denied permission leads to the app settings dialog. Otherwise nothing
     * happens, and choosing the option again asks again.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .build()
                .show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    /**
     * The annotation value must equal the request code passed to requestPermissions below, so that
     * this method is called again after the grant.
     */
    @AfterPermissionGranted(12345)
    private fun openCamera(){
        if (!EasyPermissions.hasPermissions(this, *requiredPermissions)) {
            val rationale = getString(R.string.lblPhotoSubtitle)
            EasyPermissions.requestPermissions(this, rationale, 12345, *requiredPermissions)
            return
        }
        // Inserts a MediaStore image entry and passes its URI as EXTRA_OUTPUT, so the camera
        // writes the photo there. The capture result intent is not read; photoUri is what gets
        // cropped.
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "This is a title")
        values.put(MediaStore.Images.Media.DESCRIPTION, "This is a description")
        photoUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(intent, captureRequestCode)
    }

    /**
     * Same permission gate as openCamera but under request code 23456. The picked image URI
     * arrives in the result intent's data.
     */
    @AfterPermissionGranted(23456)
    private fun openReel(){
        if (!EasyPermissions.hasPermissions(this, *requiredPermissions)) {
            val rationale = getString(R.string.lblPhotoSubtitle)
            EasyPermissions.requestPermissions(this, rationale, 23456, *requiredPermissions)
            return
        }

        startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A capture or pick result only starts the crop activity. The crop's own result comes back
        // to this method later under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (resultCode == Activity.RESULT_OK && requestCode == captureRequestCode) {
            CropImage.activity(photoUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this)
        }

        if (resultCode == Activity.RESULT_OK && requestCode == pickRequestCode) {
            photoUri = data?.data
            CropImage.activity(photoUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this)
        }

        if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            when (currentPhotoTarget) {
                "pictureFront" -> {
                    btnIdFront.setImageURI(result.uri)
                    btnIdFront.scaleType = ImageView.ScaleType.CENTER_CROP
                    frontUri = result.uri
                    viewModel.formData.setIdentificationFront(frontUri.toString())
                    imgIdFront.visibility = View.INVISIBLE
                    lblIdFront.visibility = View.INVISIBLE
                }
                "pictureBack" -> {
                    btnIdBack.setImageURI(result.uri)
                    btnIdBack.scaleType = ImageView.ScaleType.CENTER_CROP
                    backUri = result.uri
                    viewModel.formData.setIdentificationBack(backUri.toString())
                    imgIdBack.visibility = View.INVISIBLE
                    lblIdBack.visibility = View.INVISIBLE
                }
                "selfie" -> {
                    btnSelfie.setImageURI(result.uri)
                    btnSelfie.scaleType = ImageView.ScaleType.CENTER_CROP
                    selfieUri = result.uri
                    viewModel.formData.setIdentificationSelfie(selfieUri.toString())
                    imgSelfie.visibility = View.INVISIBLE
                    lblSelfie.visibility = View.INVISIBLE
                }
            }
            // Checked after every crop, so the button turns on as soon as the last of the three
            // slots is filled, in any order. Nothing here turns it off again.
            if (frontUri != null && backUri != null && selfieUri != null) {
                btnSaveId.isEnabled = true
                btnSaveId.alpha = 1.0f
            }
        }
    }

    /**
     * Sends the form snapshot, not the view model, under the "identification" key.
     */
    fun next(view: View) {
        val intent = Intent(view.context, SignActivity::class.java)
        intent.putExtra("identification", viewModel.formData.toSnapshot())
        startActivity(intent)
    }

    companion object {
        const val defaultCode = 0

        /**
         * Lets code outside this class reach the private openCamera and openReel. The sheet
         * options also dismiss the bottom sheet after starting the request.
         */
        fun onCameraOptionClicked(activity: ProfileIdActivity, bottomSheetDialog: BottomSheetDialog, view: View) {
            activity.openCamera()
            bottomSheetDialog.dismiss()
        }

        /**
         * Unlike the sheet options, this sets the target itself and goes straight to the camera,
         * with no gallery choice.
         */
        fun onSelfieOptionClicked(activity: ProfileIdActivity, view: View) {
            activity.currentPhotoTarget = "selfie"
            activity.openCamera()
        }

        fun onReelOptionClicked(activity: ProfileIdActivity, bottomSheetDialog: BottomSheetDialog, view: View) {
            activity.openReel()
            bottomSheetDialog.dismiss()
        }
    }
}
