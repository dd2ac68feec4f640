/*
 * Collects two cropped photos, a passport image and a selfie, and hands them to the signing
 * screen. Tapping either image button records which photo is wanted in photoType and calls
 * openCamera, which requests the camera and storage permissions or, once they are held, creates a
 * MediaStore entry and starts the camera writing into it. onActivityResult sends each captured or
 * picked image through the crop screen, then shows the crop result on the matching button and
 * stores its URI string through viewModel.c. photoUri and photoType must outlive a trip to the
 * camera, so they are saved in onSaveInstanceState and restored in onCreate.
 */
package co.renmetix.prestanomina.views.user.profile_passport

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.user.profile_id.ProfileIdActivity
import co.renmetix.prestanomina.views.user.sign.SignActivity

import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

import app.confirmphone.ViewModelFactory

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import passport.PassportHandler

import app.databinding.PhotoIdBinding


class ProfilePassportActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    lateinit var viewModel: PassportHandler
    /**
     * Set from the crop results; once both this and passportUri are non-null, the save button is
     * enabled.
     */
    private var selfieUri: Uri? = null
    private var passportUri: Uri? = null
    /**
     * The image currently being captured or picked, shared between openCamera and
     * onActivityResult; the camera result relies on it because the captured file is written here,
     * not returned in the result Intent.
     */
    private var photoUri: Uri? = null
    private val cameraRequestCode = 1000
    private val galleryRequestCode = 100
    /**
     * Either "passport" or "selfie"; any other value, including this initial empty string, sends a
     * crop result to the selfie branch.
     */
    private var photoType = ""
    /**
     * hasPermissions checks all three together, so lacking any one of them triggers a request for
     * the whole array.
     */
    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Keeps the pending capture target and photo type across the activity being recreated while
     * the camera app is in front.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("photoUri", photoUri)
        outState.putString("photoType", photoType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without saved state the fields keep their initial values, so a fresh start has photoUri
        // null and photoType empty.
        photoUri = savedInstanceState?.getParcelable<Uri>("photoUri") ?: photoUri
        photoType = savedInstanceState?.getString("photoType") ?: photoType
        viewModel = ViewModelProvider(this, ViewModelFactory(11)).get(PassportHandler::class.java)
        val binding: PhotoIdBinding = DataBindingUtil.setContentView(this, R.layout.activity_profile_passport)
        binding.viewModel = viewModel
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // photoType is set before openCamera so that the later crop result is routed to the
        // passport branch.
        findViewById<ImageView>(R.id.btnPassport).setOnClickListener {
            photoType = "passport"
            openCamera()
        }

        findViewById<ImageView>(R.id.btnSelfie).setOnClickListener {
            photoType = "selfie"
            openCamera()
        }
    }

    /**
     * Left empty because EasyPermissions calls the method annotated with the matching request code
     * again once all requested permissions are granted.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * finish() runs first, so pressing back in ProfileIdActivity does not return to this screen.
     */
    fun gotoId(view: View) {
        finish()
        val intent: Intent = Intent(this, ProfileIdActivity::class.java)
        startActivity(intent)
    }

    /**
     * Only when a denied permission is marked as permanently denied does it show a dialog pointing
     * to the app settings; otherwise nothing happens and the user can tap a button again to
     * re-request.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

        if(EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Settings dialog with the default texts
            val rationale: String? = if (TextUtils.isEmpty(null)) getString(R.string.rationale_ask_again) else null
            val title: String? = if (TextUtils.isEmpty(null)) getString(R.string.title_settings_dialog) else null
            val positiveButton: String? = if (TextUtils.isEmpty(null)) getString(android.R.string.ok) else null
            val negativeButton: String? = if (TextUtils.isEmpty(null)) getString(android.R.string.cancel) else null
            AppSettingsDialog.Builder(this).setRationale(rationale).setTitle(title)
                .setPositiveButton(positiveButton).setNegativeButton(negativeButton).build().show()
        }

    }

    /**
     * The request code 23456 in the annotation must match the one passed to requestPermissions, so
     * this method is called again after the grant.
     */
    @AfterPermissionGranted(23456)
    private fun openReel() {
        if(!EasyPermissions.hasPermissions(this, *permissions)) {
            val subtitle: String = getString(R.string.lblPhotoSubtitle)
            EasyPermissions.requestPermissions(this, subtitle, 23456, *permissions)
        } else {
            val intent = Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(intent, galleryRequestCode)
        }

    }

    /**
     * The snapshot goes under the key "identification"; SignActivity reads it with
     * getSerializableExtra and casts it to IdentificationData, so the two sides must agree on key
     * and type.
     */
    fun next(view: View) {
        val intent: Intent = Intent(view.context, SignActivity::class.java)
        intent.putExtra("identification", viewModel.c.toSnapshot())
        startActivity(intent)
    }

    /**
     * Forwarding to EasyPermissions is what triggers onPermissionsGranted, onPermissionsDenied and
     * the annotated methods.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera wrote its picture to the photoUri passed as EXTRA_OUTPUT, so that URI is
        // cropped and data is not read.
        if(resultCode == Activity.RESULT_OK && requestCode == cameraRequestCode) {
            CropImage.activity(photoUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this)
        }

        // A gallery pick returns its URI in the result Intent, which replaces photoUri before
        // cropping.
        if(resultCode == Activity.RESULT_OK && requestCode == galleryRequestCode) {
            photoUri = data?.data
            CropImage.activity(photoUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this)
        }

        // result of the crop screen
        if(resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            // The comparison is exact; a restored photoType of "passport" after recreation still
            // selects this branch.
            if(photoType == "passport") {
                findViewById<ImageView>(R.id.btnPassport).setImageURI(result.uri)
                findViewById<ImageView>(R.id.btnPassport).setScaleType(ImageView.ScaleType.CENTER_CROP)
                passportUri = result.uri
                // The cropped URI is stored as a string; SignActivity later turns it back into a
                // Uri with Uri.parse.
                viewModel.c.setIdentificationFront(passportUri.toString())
                // Hides the placeholder icon and label once a real image fills the button.
                findViewById<ImageView>(R.id.imgPassport).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.lblPassport).visibility = View.INVISIBLE
            } else {
                findViewById<ImageView>(R.id.btnSelfie).setImageURI(result.uri)
                findViewById<ImageView>(R.id.btnSelfie).setScaleType(ImageView.ScaleType.CENTER_CROP)
                selfieUri = result.uri
                viewModel.c.setIdentificationSelfie(selfieUri.toString())
                findViewById<ImageView>(R.id.imgSelfie).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.lblSelfie).visibility = View.INVISIBLE
            }

            // Order does not matter: cropping the selfie first and then the passport enables the
            // button on the second crop.
            if(passportUri != null && selfieUri != null) {
                findViewById<Button>(R.id.btnSavePassport).isEnabled = true
                findViewById<Button>(R.id.btnSavePassport).setAlpha(1.0f)
            }

        }

    }

    /**
     * The request code 12345 ties the permission request to this method, and photoType is already
     * set by the click handler when it runs again.
     */
    @AfterPermissionGranted(12345)
    private fun openCamera() {

        if(!EasyPermissions.hasPermissions(this, *permissions)) {
            val subtitle: String = getString(R.string.lblPhotoSubtitle)
            EasyPermissions.requestPermissions(this, subtitle, 12345, *permissions)
        } else {
            // insert creates an image row for the camera to fill through EXTRA_OUTPUT; its URI is
            // kept in photoUri for onActivityResult.
            val values: ContentValues = ContentValues()
            values.put(MediaStore.Images.Media.TITLE, "This is a title")
            values.put(MediaStore.Images.Media.DESCRIPTION, "This is a description")
            photoUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            val cameraIntent: Intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            startActivityForResult(cameraIntent, cameraRequestCode)
        }

    }

}
