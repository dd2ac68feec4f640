/*
 * Screen for choosing an address-proof image, cropping it, previewing it and confirming its
 * upload. openChoosePhotoOrigin shows a bottom sheet whose rows reach openReel or openCamera
 * through the companion functions. Both first make sure the camera and storage permissions are
 * granted through EasyPermissions. Camera, gallery and crop results all return through
 * onActivityResult: the first two start CropImage, and a successful crop fills the preview,
 * enables the save button and stores croppedImageUri. save then opens a confirmation modal whose
 * confirm button gets an UploadClickListener.
 */
package co.renmetix.prestanomina.views.investor.address_file

import androidx.lifecycle.ViewModelProvider
import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import co.renmetix.prestanomina.R
import app.databinding.ToolbarButtonBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import app.contract.viewmodel.ViewModelFactory
import dialogs.DialogButtons
import dialogs.DismissDialogListener
import app.ui.uploads.UploadClickListener
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import address.sheet.AddressFileViewModel
import address.sheet.AddressSheetClickListener

class AddressFileActivity: AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    companion object {
        const val defaultState = 0

        /**
         * The bottom sheet is dismissed only after the camera flow has been started or deferred
         * for permissions.
         */
        @JvmStatic fun onCameraOptionClicked(activity: AddressFileActivity, dialog: BottomSheetDialog, view: View) {
            activity.openCamera()
            dialog.dismiss()
        }

        @JvmStatic fun onReelOptionClicked(activity: AddressFileActivity, dialog: BottomSheetDialog, view: View) {
            activity.openReel()
            dialog.dismiss()
        }
    }

    lateinit var viewModel: AddressFileViewModel
    /**
     * Holds the URI the camera writes into, or the URI picked from the gallery. It is saved across
     * recreation because a camera result carries no URI of its own.
     */
    var cameraImageUri: Uri? = null
    /**
     * Set only after a successful crop; stays null until then.
     */
    var croppedImageUri: Uri? = null
    /**
     * These two request codes tell camera results from gallery results in onActivityResult.
     */
    private val cameraRequestCode = 1000
    private val reelRequestCode = 100
    private val requiredPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * The annotation's code must match the one passed to requestPermissions, so EasyPermissions
     * calls this method again once every permission is granted.
     */
    @AfterPermissionGranted(12345)
    private fun openCamera() {
        if (!EasyPermissions.hasPermissions(this, *requiredPermissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.lblPhotoSubtitle), 12345, *requiredPermissions)
        } else {
            //Camera stuff
            val values = ContentValues()
            values.put(MediaStore.Images.Media.TITLE, "This is a title")
            values.put(MediaStore.Images.Media.DESCRIPTION, "This is a description")
            // Inserts an empty MediaStore entry. The camera writes the full-size photo into it
            // through EXTRA_OUTPUT.
            cameraImageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
            startActivityForResult(intent, cameraRequestCode)
        }
    }

    /**
     * Uses its own permission code, so a grant re-runs the gallery flow rather than the camera.
     */
    @AfterPermissionGranted(23456)
    private fun openReel() {
        if (!EasyPermissions.hasPermissions(this, *requiredPermissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.lblPhotoSubtitle), 23456, *requiredPermissions)
        } else {
            // ACTION_PICK on the images collection returns the chosen image's content URI in the
            // result's data.
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), reelRequestCode)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Only a permanent denial opens the app settings dialog. A normal denial does nothing, and
        // the user can tap the option again.
        if(EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK fall through every branch, so a cancelled camera, gallery
        // or crop leaves the current preview as it is.
        if(resultCode == Activity.RESULT_OK && requestCode == cameraRequestCode)
        {
            CropImage.activity(cameraImageUri).setGuidelines(CropImageView.Guidelines.ON).start(this)
        }
        if(resultCode == Activity.RESULT_OK && requestCode == reelRequestCode)
        {
            // The picked URI replaces cameraImageUri before cropping. With no result intent, null
            // is passed to the cropper.
            cameraImageUri = data?.data
            CropImage.activity(cameraImageUri).setGuidelines(CropImageView.Guidelines.ON).start(this)
        }
        // CropImage's start(this) reports back with the library's own request code, which is
        // checked here.
        if(resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            val resultUri = result.uri

            findViewById<ImageView>(R.id.btnAddressFile).setImageURI(resultUri)
            findViewById<ImageView>(R.id.btnAddressFile).scaleType = ImageView.ScaleType.CENTER_CROP
            findViewById<ImageView>(R.id.imgAddressFile).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.lblAddressFile).visibility = View.INVISIBLE
            // The save button becomes usable only after a crop succeeds; alpha 1.0f makes it fully
            // opaque.
            findViewById<Button>(R.id.btnSave).isEnabled = true
            findViewById<Button>(R.id.btnSave).alpha = 1.0f

            croppedImageUri = resultUri
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("cameraImageUri", cameraImageUri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved URI is restored after recreation; on a fresh start the elvis operator keeps the
        // current null.
        cameraImageUri = savedInstanceState?.getParcelable<Uri>("cameraImageUri") ?: cameraImageUri
        viewModel = ViewModelProvider(this, ViewModelFactory(2)).get(AddressFileViewModel::class.java)
        val binding = DataBindingUtil.setContentView<ToolbarButtonBinding>(this, R.layout.activity_address_file)
        binding.setViewModel(viewModel)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding to EasyPermissions lets it call onPermissionsGranted or onPermissionsDenied
        // and re-run the annotated open method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    fun openChoosePhotoOrigin(view: View) {
        val dialog = BottomSheetDialog(this)
        val dialogView = layoutInflater.inflate(R.layout.select_photo_origin, null)
        // The gallery row gets 0 and the take-picture row gets 1, each with the same sheet so the
        // listener can close it.
        dialogView.findViewById<LinearLayout>(R.id.llySelectReel).setOnClickListener(
            AddressSheetClickListener(this, dialog, 0)
        )
        dialogView.findViewById<LinearLayout>(R.id.llyTakePicture).setOnClickListener(
            AddressSheetClickListener(this, dialog, 1)
        )
        dialog.setContentView(dialogView)
        dialog.show()
    }

    fun save(view: View) {
        val alertView = LayoutInflater.from(this).inflate(R.layout.modal_confirm, null)
        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.setView(alertView)
        // show() returns the dialog right away. The texts and listeners set after it still apply
        // to the visible modal.
        val alertDialog = alertBuilder.show()
        alertView.findViewById<TextView>(R.id.txtAlertTitle).text = getString(R.string.lblSendImage)
        alertView.findViewById<TextView>(R.id.txtAlertBody).text = getString(R.string.lblAreYouSureSendTheImageToValidation)
        alertView.findViewById<ImageView>(R.id.imgCloseAlert).setOnClickListener(
            DismissDialogListener(alertDialog, 12)
        )
        // The confirm button gets the activity and the dialog through UploadClickListener.
        alertView.findViewById<Button>(R.id.btnConfirm).setOnClickListener(
            UploadClickListener(this, alertDialog)
        )
        DialogButtons.setupDialogButtons(alertDialog, 13, alertView.findViewById<Button>(R.id.btnCancel))
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}
}
