/*
 * Lets the user attach a photo of a payroll receipt and send it for validation. The user taps a
 * view that calls openChoosePhotoOrigin, which shows a bottom sheet with gallery and camera
 * options. The companion functions open the gallery or the camera and then dismiss the sheet; both
 * paths first ask for the storage and camera permissions through EasyPermissions. onActivityResult
 * sends the chosen or captured image to the crop screen, shows the cropped image and stores its
 * Uri in croppedImageUri. confirmSave validates the view model's receiptStore and opens the
 * confirmation modal only once a cropped image exists.
 */
package co.renmetix.prestanomina.views.payroll_receipt.update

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
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData

import co.renmetix.prestanomina.R

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import base.ProgressDialogBuilder

import dialogs.DismissDialogListener
import app.model.ApiException
import app.loans.ui.AlertDialogBuilder
import payroll.receipt.BudgetKeyCall
import payroll.receipt.PayrollDialogClickListener
import payroll.receipt.PayrollSheetClickListener
import payroll.receipt.PayrollViewModel
import payroll.receipt.PayrollVoidSink

import app.databinding.JalleRioBinding

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class UpdateJalleRioActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Assigned in onCreate and bound to the layout; confirmSave reads receiptStore from it, so it
     * must not run before onCreate.
     */
    lateinit var viewModel: PayrollViewModel
    /**
     * Camera output target or gallery pick, and the input to the crop screen; saved in
     * onSaveInstanceState so a camera result still finds it after the activity is recreated.
     */
    private var imageUri: Uri? = null
    /**
     * Set only from a successful crop result; while it is null, confirmSave never shows the
     * confirmation modal.
     */
    var croppedImageUri: Uri? = null

    /**
     * Field flagged by the previous validation failure, so the next failure can restore that
     * field's normal background before flagging a new one.
     */
    private var errorField = ""

    /**
     * onActivityResult uses these request codes to tell a camera result from a gallery result.
     */
    private val cameraRequestCode = 1000
    private val reelRequestCode = 100

    /**
     * -999 means not validated, 1 means validation passed and 2 means validation passed with a
     * cropped image; only a value above 1 opens the dialog.
     */
    var saveState = -999

    /**
     * hasPermissions checks the whole array, so the user must grant all three before the camera or
     * gallery opens.
     */
    val permissions = arrayOf(Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
    @AfterPermissionGranted(12345) private fun openCamera() {
        if (EasyPermissions.hasPermissions(this, *permissions)){
            val values = ContentValues()
            values.put(MediaStore.Images.Media.TITLE, "This is a title")
            values.put(MediaStore.Images.Media.DESCRIPTION, "This is a description")
            imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            startActivityForResult(intent, cameraRequestCode)
        } else {
            EasyPermissions.requestPermissions(this,
                getString(R.string.lblPhotoSubtitle), 12345,
                *permissions)
        }
    }

    /**
     * Works the same way as openCamera but uses code 23456 and opens the gallery picker, whose
     * result carries the picked image Uri.
     */
    @AfterPermissionGranted(23456) private fun openReel() {
        if (EasyPermissions.hasPermissions(this, *permissions)){
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), reelRequestCode)
        } else {
            EasyPermissions.requestPermissions(this,
                getString(R.string.lblPhotoSubtitle), 23456,
                *permissions)
        }

    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Validation failures stop here with a message. On success, the modal appears only when
     * croppedImageUri is set; otherwise saveState stays 1 and nothing visible happens.
     */
    fun confirmSave(view: View) {
        saveState = -999
        try {
            viewModel.receiptStore.validate()
            saveState = 1
        } catch (ex: ApiException) {
            // The message is shown for every ApiException, but only VALIDATION errors restyle a
            // field.
            AlertDialogBuilder(view.context, 0).showMessage(ex.message)
            if (ex.kind == ApiException.ErrorKind.VALIDATION) {
                // Only "employeeNumber" is restyled: the previous error styling is cleared first,
                // and then the new field is marked. For example, two failures on that field in a
                // row end with the error background.
                if (errorField == "employeeNumber") {
                    val employeeNumberView = findViewById<EditText>(R.id.txtEmployeeNumber)
                    employeeNumberView.background = ContextCompat.getDrawable(
                        view.context, R.drawable.btn_rounded
                    )
                    // 16dp horizontal padding
                    val padding = (16 * view.context.resources.displayMetrics.density + 0.5f).toInt()
                    employeeNumberView.setPadding(padding, 0, padding, 0)
                }
                if (ex.field == "employeeNumber") {
                    val employeeNumberView = findViewById<EditText>(R.id.txtEmployeeNumber)
                    employeeNumberView.background = ContextCompat.getDrawable(
                        view.context, R.drawable.btn_rounded_error
                    )
                    // 16dp horizontal padding
                    val padding = (16 * view.context.resources.displayMetrics.density + 0.5f).toInt()
                    employeeNumberView.setPadding(padding, 0, padding, 0)
                }
                // Remembered so that the next failed validation clears this field's styling first.
                errorField = ex.field!!
            }
            // Returns before the image check, so a failed validation never opens the modal.
            return
        }

        if (croppedImageUri != null) {
            saveState = 2
        }

        if (saveState > 1){
            val mAlertView = LayoutInflater.from(this).inflate(R.layout.modal_confirm, null)
            val alert = AlertDialog.Builder(this)

            alert.setView(mAlertView)
            // The dialog is shown first and filled in afterwards; the texts are set on the
            // inflated views, so they still appear.
            val newDialog: AlertDialog = alert.show()

            mAlertView.findViewById<TextView>(R.id.txtAlertTitle).text =
                    getString(R.string.lblSendJalleRio)
            mAlertView.findViewById<TextView>(R.id.txtAlertBody).text =
                    getString(R.string.lblAreYouSureSendTheJalleRioToValidation)
            mAlertView.findViewById<ImageView>(R.id.imgCloseAlert).setOnClickListener(
                DismissDialogListener(newDialog, 2)
            )

            // Confirm and cancel share one listener class, told apart by the last argument (0 for
            // confirm, 1 for cancel).
            mAlertView.findViewById<Button>(R.id.btnConfirm).setOnClickListener(
                PayrollDialogClickListener(this, newDialog, 0)
            )

            mAlertView.findViewById<Button>(R.id.btnCancel).setOnClickListener(
                PayrollDialogClickListener(this, newDialog, 1)
            )
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Only a permanent denial leads to the app settings dialog; after an ordinary denial the
        // user can tap an option again to be asked again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setRationale(getString(R.string.rationale_ask_again))
                .setTitle(getString(R.string.title_settings_dialog))
                .setPositiveButton(getString(android.R.string.ok))
                .setNegativeButton(getString(android.R.string.cancel))
                .build()
                .show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A camera result carries no image data: the photo is already at imageUri, set when the
        // camera was launched.
        if (resultCode == Activity.RESULT_OK && requestCode == cameraRequestCode){
            val options = CropImage.activity(imageUri)
            options.setGuidelines(CropImageView.Guidelines.ON)
            options.start(this)
        }

        if (resultCode == Activity.RESULT_OK && requestCode == reelRequestCode){
            // The gallery returns the picked image in data.data, which replaces imageUri before
            // cropping.
            imageUri = data?.data;
            val options = CropImage.activity(imageUri)
            options.setGuidelines(CropImageView.Guidelines.ON)
            options.start(this)
        }

        // Result of the crop screen
        if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            // Only this crop branch sets croppedImageUri, so a cancelled crop leaves any earlier
            // cropped image in place.
            val result = CropImage.getActivityResult(data)
            findViewById<ImageView>(R.id.imgJalleRioFile3).setImageURI(result.uri)
            findViewById<ImageView>(R.id.imgJalleRioFile3).scaleType = ImageView.ScaleType.CENTER_CROP
            // INVISIBLE keeps the space of the placeholder icon and label, so the layout does not
            // shift.
            findViewById<ImageView>(R.id.imgIconJalleRio3).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.lblJalleRioFile3).visibility = View.INVISIBLE

            croppedImageUri = result.uri
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the camera target across recreation; onCreate reads it back.
        outState.putParcelable("imageUri", imageUri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state, the elvis operator keeps the current value, which is null for a new
        // activity.
        imageUri = savedInstanceState?.getParcelable<Uri>("imageUri") ?: imageUri

        viewModel = ViewModelProvider(this).get(PayrollViewModel::class.java)

        val binding = DataBindingUtil.setContentView<JalleRioBinding>(
            this,
            R.layout.activity_update_payroll_receipt
        )

        binding.setViewModel(viewModel)

        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The progress dialog is passed into BudgetKeyCall together with the activity.
        var dialog = ProgressDialogBuilder(this).create(false, null)
        dialog?.show()

        // The liveData block runs as a coroutine only while it has an active observer, so
        // observing it with this lifecycle starts the call once the activity is started.
        liveData<Void?> { BudgetKeyCall(this, this@UpdateJalleRioActivity, this@UpdateJalleRioActivity, dialog).run() }
            .observe(this, PayrollVoidSink)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and rerun the matching @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    fun openChoosePhotoOrigin(view : View){
        // The when has only an else branch, so any view id opens the sheet.
        when(view.id){
            else -> {
                val photoSheetDialog =
                    BottomSheetDialog(this)
                val photoSheetView = layoutInflater.inflate(
                    R.layout.select_photo_origin,
                    null
                )

                // The gallery row is given index 0 and the camera row index 1.
                photoSheetView.findViewById<LinearLayout>(R.id.llySelectReel)
                    .setOnClickListener(PayrollSheetClickListener(this, photoSheetDialog, 0))

                photoSheetView.findViewById<LinearLayout>(R.id.llyTakePicture)
                    .setOnClickListener(PayrollSheetClickListener(this, photoSheetDialog, 1))

                photoSheetDialog.setContentView(photoSheetView)
                photoSheetDialog.show()
            }
        }
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0

        fun onReelOptionClicked(
            updateJalleRioActivity: UpdateJalleRioActivity,
            photoSheetDialog: BottomSheetDialog,
            it: View,
        ) {
            updateJalleRioActivity.openReel()
            photoSheetDialog.dismiss()
        }

        fun onCameraOptionClicked(
            updateJalleRioActivity: UpdateJalleRioActivity,
            photoSheetDialog: BottomSheetDialog,
            it: View,
        ) {
            updateJalleRioActivity.openCamera()
            photoSheetDialog.dismiss()
        }

    }
}
