/*
 * Screen where the user enters an address and attaches a cropped photo of an address document.
 * onCreate binds the layout to a RepositoryHolder view model, shows either state/city spinners or
 * free-text fields depending on the session's country setting, and starts coroutines that load
 * states and address data. The photo path runs openChoosePhotoOrigin, then openCamera or openReel
 * (behind EasyPermissions checks), then onActivityResult, which starts the cropper, then the crop
 * result, which stores the image URI in repository.addressFile. confirmSave validates through the
 * repository, highlights the field that failed, and otherwise asks for confirmation before handing
 * off to UploadClickListener.
 */
package co.renmetix.prestanomina.views.address.add

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData

import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import app.databinding.AccountRegistrationBinding

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jaiselrahman.hintspinner.HintSpinner
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import app.model.ApiException

import base.ProgressDialogBuilder

import app.address.model.State
import app.address.coroutines.PostalCodeWatcher
import app.address.coroutines.RepositoryHolder
import app.address.coroutines.StateSelectedListener
import app.address.coroutines.StatesLoader
import app.address.coroutines.getAddressCoroutine
import app.ui.uploads.UploadClickListener
import app.loans.ui.AlertDialogBuilder
import app.solver.companyTypeCode

import kotlin.jvm.internal.Ref

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class AddressAddActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    companion object {
        const val NO_REQUEST_CODE = 0

        /**
         * Same actions as the bottom-sheet lambdas in openChoosePhotoOrigin, usable from outside
         * the instance. Both activity and sheet must be non-null or !! throws; view is unused.
         */
        fun onReelOptionClick(activity: AddressAddActivity?, sheet: BottomSheetDialog?, view: View?) {
            activity!!.openReel()
            sheet!!.dismiss()
        }

        fun onCameraOptionClick(activity: AddressAddActivity?, sheet: BottomSheetDialog?, view: View?) {
            activity!!.openCamera()
            sheet!!.dismiss()
        }
    }

    /**
     * Camera output target, and after a gallery pick the picked image. It is saved in
     * onSaveInstanceState and restored in onCreate, because the activity can be recreated while
     * the camera app is in front.
     */
    var cameraImageUri: Uri? = null

    var croppedImageUri: Uri? = null

    /**
     * Field highlighted red by the last validation failure, so the next failure can restore its
     * normal background first. An empty value matches no branch.
     */
    var lastFailedField = ""

    var selectedAddress = ""
    /**
     * These request codes route results in onActivityResult. They must differ from each other and
     * from CropImage's request code.
     */
    val cameraRequestCode = 1000
    val galleryRequestCode = 100

    /**
     * Both photo paths require all three permissions together. If any one is missing, the whole
     * set is requested again.
     */
    val requiredPermissions =
            arrayOf(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)

    lateinit var viewModel: RepositoryHolder

    /**
     * The annotation makes EasyPermissions call this method again once request 12345 is granted,
     * so granting permission continues straight into the capture. The code must match the one
     * passed to requestPermissions below.
     */
    @AfterPermissionGranted(12345)
    private fun openCamera() {
        val perms = requiredPermissions
        if (EasyPermissions.hasPermissions(this, *perms)) {
            // Inserting an empty MediaStore row first yields a content URI. The camera app writes
            // the full-size photo there through EXTRA_OUTPUT, and onActivityResult crops it from
            // cameraImageUri.
            val values = ContentValues()
            values.put(MediaStore.Images.Media.TITLE, "This is a title")
            values.put(MediaStore.Images.Media.DESCRIPTION, "This is a description")
            cameraImageUri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
            startActivityForResult(cameraIntent, cameraRequestCode)
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.lblPhotoSubtitle),
                    12345,
                    *perms)
        }
    }

    /**
     * Re-run automatically by EasyPermissions after request 23456 is granted; the code must match
     * the one passed to requestPermissions below.
     */
    @AfterPermissionGranted(23456)
    private fun openReel() {
        val perms = requiredPermissions
        if (EasyPermissions.hasPermissions(this, *perms)) {
            val reelIntent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(reelIntent, galleryRequestCode)
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.lblPhotoSubtitle),
                    23456,
                    *perms)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Validation has to pass before the confirmation dialog appears. Any ApiException shows its
     * message and returns early, so no dialog is built.
     */
    fun confirmSave(view: View) {
        try {
            // validate signals failure by throwing ApiException; returning normally means the
            // address can be sent.
            viewModel.repository.validate(selectedAddress, App.SessionStore.getUser().idUser)
        } catch (e: ApiException) {
            val builder = AlertDialogBuilder(view.context, 0)
            builder.show(e.message)

            if (e.kind == ApiException.ErrorKind.VALIDATION) {
                // First restore the normal rounded background on the previously failed field, so
                // at most one field shows the error style at a time.
                when (lastFailedField) {
                    "state" -> {
                        val spnState = findViewById<View>(R.id.spnState) as HintSpinner
                        val drawable = ContextCompat.getDrawable(view.context, R.drawable.btn_rounded)
                        spnState.setBackground(drawable)
                        val scale = view.context.resources.displayMetrics.density
                        // Converts 16 dp to pixels, rounding to nearest: at density 2.0 this gives
                        // 16 * 2.0 + 0.5 = 32.5, which truncates to 32 px. Padding is set again
                        // after the background because a new drawable can replace the view's
                        // padding.
                        val dpAsPixels = (16 * scale + 0.5f).toInt()
                        spnState.setPadding(dpAsPixels, 0, dpAsPixels, 0)
                    }
                    "municipality" -> {
                        val spnCity = findViewById<View>(R.id.spnCity) as HintSpinner
                        val drawable = ContextCompat.getDrawable(view.context, R.drawable.btn_rounded)
                        spnCity.setBackground(drawable)
                        val scale = view.context.resources.displayMetrics.density
                        val dpAsPixels = (16 * scale + 0.5f).toInt()
                        spnCity.setPadding(dpAsPixels, 0, dpAsPixels, 0)
                    }
                    "address" -> {
                        val txtAddress = findViewById<View>(R.id.txtAddress) as EditText
                        val drawable = ContextCompat.getDrawable(view.context, R.drawable.btn_rounded)
                        txtAddress.setBackground(drawable)
                        val scale = view.context.resources.displayMetrics.density
                        val dpAsPixels = (16 * scale + 0.5f).toInt()
                        txtAddress.setPadding(dpAsPixels, 0, dpAsPixels, 0)
                    }
                    "suburb" -> {
                        val txtSuburb = findViewById<View>(R.id.txtSuburb) as EditText
                        val drawable = ContextCompat.getDrawable(view.context, R.drawable.btn_rounded)
                        txtSuburb.setBackground(drawable)
                        val scale = view.context.resources.displayMetrics.density
                        val dpAsPixels = (16 * scale + 0.5f).toInt()
                        txtSuburb.setPadding(dpAsPixels, 0, dpAsPixels, 0)
                    }
                    "postalCode" -> {
                        val txtPostalCode = findViewById<View>(R.id.txtPostalCode) as EditText
                        val drawable = ContextCompat.getDrawable(view.context, R.drawable.btn_rounded)
                        txtPostalCode.setBackground(drawable)
                        val scale = view.context.resources.displayMetrics.density
                        val dpAsPixels = (16 * scale + 0.5f).toInt()
                        txtPostalCode.setPadding(dpAsPixels, 0, dpAsPixels, 0)
                    }
                }

                // Then mark the field named by the exception with the error background. A field
                // name outside these five is left unstyled but is still remembered below.
                when (e.field) {
                    "state" -> {
                        val spnState = findViewById<View>(R.id.spnState) as HintSpinner
                        val drawable = ContextCompat.getDrawable(view.context, R.drawable.btn_rounded_error)
                        spnState.setBackground(drawable)
                        val scale = view.context.resources.displayMetrics.density
                        val dpAsPixels = (16 * scale + 0.5f).toInt()
                        spnState.setPadding(dpAsPixels, 0, dpAsPixels, 0)
                    }
                    "municipality" -> {
                        val spnCity = findViewById<View>(R.id.spnCity) as HintSpinner
                        val drawable = ContextCompat.getDrawable(view.context, R.drawable.btn_rounded_error)
                        spnCity.setBackground(drawable)
                        val scale = view.context.resources.displayMetrics.density
                        val dpAsPixels = (16 * scale + 0.5f).toInt()
                        spnCity.setPadding(dpAsPixels, 0, dpAsPixels, 0)
                    }
                    "address" -> {
                        val txtAddress = findViewById<View>(R.id.txtAddress) as EditText
                        val drawable = ContextCompat.getDrawable(view.context, R.drawable.btn_rounded_error)
                        txtAddress.setBackground(drawable)
                        val scale = view.context.resources.displayMetrics.density
                        val dpAsPixels = (16 * scale + 0.5f).toInt()
                        txtAddress.setPadding(dpAsPixels, 0, dpAsPixels, 0)
                    }
                    "suburb" -> {
                        val txtSuburb = findViewById<View>(R.id.txtSuburb) as EditText
                        val drawable = ContextCompat.getDrawable(view.context, R.drawable.btn_rounded_error)
                        txtSuburb.setBackground(drawable)
                        val scale = view.context.resources.displayMetrics.density
                        val dpAsPixels = (16 * scale + 0.5f).toInt()
                        txtSuburb.setPadding(dpAsPixels, 0, dpAsPixels, 0)
                    }
                    "postalCode" -> {
                        val txtPostalCode = findViewById<View>(R.id.txtPostalCode) as EditText
                        val drawable = ContextCompat.getDrawable(view.context, R.drawable.btn_rounded_error)
                        txtPostalCode.setBackground(drawable)
                        val scale = view.context.resources.displayMetrics.density
                        val dpAsPixels = (16 * scale + 0.5f).toInt()
                        txtPostalCode.setPadding(dpAsPixels, 0, dpAsPixels, 0)
                    }
                }

                // e.field must be non-null for validation errors, or !! throws.
                lastFailedField = e.field!!
            }
            return
        }


        val li = LayoutInflater.from(this)
        // The layout is inflated without a parent because AlertDialog attaches it through setView.
        val promptsView = li.inflate(R.layout.modal_confirm, null)
        val builder = AlertDialog.Builder(this)
                .setView(promptsView)

        val txtTitle = promptsView.findViewById<View>(R.id.txtAlertTitle) as TextView
        txtTitle.setText(getString(R.string.lblSendAddressFile))
        val txtBody = promptsView.findViewById<View>(R.id.txtAlertBody) as TextView
        txtBody.text = getString(R.string.lblAreYouSureSendTheAddressFileToValidation)

        val modalAlert = builder.show()
        val imgCloseAlert = promptsView.findViewById<View>(R.id.imgCloseAlert) as ImageView
        imgCloseAlert.setOnClickListener { modalAlert.dismiss() }
        val confirmButton = promptsView.findViewById<View>(R.id.btnConfirm) as Button
        // The confirm button hands the actual upload to UploadClickListener, which receives this
        // activity and the dialog.
        confirmButton.setOnClickListener(UploadClickListener(this, modalAlert))
        val cancelButton = promptsView.findViewById<View>(R.id.btnCancel) as Button
        cancelButton.setOnClickListener { modalAlert.dismiss() }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

        // EasyPermissions shows the app-settings dialog only when at least one permission was
        // denied with "don't ask again". Otherwise a denial just leaves the photo flow unstarted.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                    .setRationale(
                            if (TextUtils.isEmpty(null))
                                getString(R.string.rationale_ask_again)
                            else
                                null
                    )
                    .setTitle(
                            if (TextUtils.isEmpty(null))
                                getString(R.string.title_settings_dialog)
                            else
                                null
                    )
                    .setPositiveButton(
                            if (TextUtils.isEmpty(null))
                                getString(android.R.string.ok)
                            else
                                null
                    )
                    .setNegativeButton(
                            if (TextUtils.isEmpty(null))
                                getString(android.R.string.cancel)
                            else
                                null
                    )
                    .build()
                    .show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    /**
     * Three stages share this callback. A camera result and a gallery result each start the
     * cropper on the image URI, and the cropper's own result finally displays the image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val guidelines = CropImageView.Guidelines.ON

        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == cameraRequestCode) {
            val cropImage = CropImage.activity(cameraImageUri)
            cropImage.setGuidelines(guidelines)
            cropImage.start(this)
        }
        if (resultCode == Activity.RESULT_OK && requestCode == galleryRequestCode) {
            // The gallery returns the picked image's URI in data; it becomes the crop source. A
            // null data yields a null URI.
            cameraImageUri = data?.data
            val cropImage = CropImage.activity(cameraImageUri)
            cropImage.setGuidelines(guidelines)
            cropImage.start(this)
        }

        // The cropped image replaces the placeholder icon and label in the preview. Its URI string
        // is what the repository holds as the address file to upload.
        if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)

            findViewById<ImageView>(R.id.imgAddressFile).setImageURI(result.uri)
            findViewById<ImageView>(R.id.imgAddressFile).setScaleType(ImageView.ScaleType.CENTER_CROP)
            findViewById<ImageView>(R.id.imgIcon).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.lblAddressFile).visibility = View.INVISIBLE
            croppedImageUri = result.uri
            viewModel.repository.addressFile = result.uri.toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera target saved in onSaveInstanceState, so a camera result arriving
        // after recreation still has its URI.
        cameraImageUri = savedInstanceState?.getParcelable<Uri>("cameraImageUri") ?: cameraImageUri
        viewModel = ViewModelProvider(this).get(RepositoryHolder::class.java)

        val binding: AccountRegistrationBinding =
                DataBindingUtil.setContentView(this, R.layout.activity_address_add)
        binding.setViewModel(viewModel)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // For this country setting the state and city come from spinners backed by loaded data,
        // and the free-text state and postal-code fields are hidden. Every other country uses the
        // text fields instead.
        if (App.SessionStore.getCountrySettings().idCountry == companyTypeCode(2)) {
            val progress = ProgressDialogBuilder(this).create(false, null)
            progress?.show()
            // shared between the states loader and the state selection listener
            val statesList = Ref.ObjectRef<List<State>>()
            // A liveData block runs only while it has an active observer, so the empty observer is
            // what starts the loader, bound to this activity's lifecycle. The loader receives the
            // progress dialog shown just above.
            liveData<Void?> { StatesLoader(statesList, this@AddressAddActivity, this@AddressAddActivity, progress)(this) }.observe(this, Observer { })
            val spnStates = findViewById<View>(R.id.spnState) as HintSpinner
            spnStates.setOnItemSelectedListener(StateSelectedListener(this, this, statesList))

            // Re-anchors the state label under the suburb field, since the postal-code row above
            // it is hidden in this layout.
            val params = findViewById<TextView>(R.id.lblState).layoutParams as ConstraintLayout.LayoutParams
            params.topToBottom = findViewById<EditText>(R.id.txtSuburb).id

            findViewById<HintSpinner>(R.id.spnState).visibility = View.VISIBLE
            findViewById<HintSpinner>(R.id.spnCity).visibility = View.VISIBLE
            findViewById<EditText>(R.id.txtState).visibility = View.INVISIBLE
            findViewById<EditText>(R.id.txtPostalCode).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.lblPostalCode).visibility = View.INVISIBLE
        } else {
            findViewById<HintSpinner>(R.id.spnState).visibility = View.INVISIBLE
            findViewById<HintSpinner>(R.id.spnCity).visibility = View.INVISIBLE
            findViewById<EditText>(R.id.txtState).visibility = View.VISIBLE
            findViewById<EditText>(R.id.txtPostalCode).visibility = View.VISIBLE
            findViewById<TextView>(R.id.lblPostalCode).visibility = View.VISIBLE
        }
        // The watcher is attached in both branches, even when the postal-code field is hidden.
        findViewById<EditText>(R.id.txtPostalCode).addTextChangedListener(PostalCodeWatcher(this))
        val progress = ProgressDialogBuilder(this).create(false, null)
        progress?.show()
        // The empty observer again starts the address-loading coroutine for this activity's
        // lifecycle; it gets its own progress dialog.
        liveData<Void?> { getAddressCoroutine(this@AddressAddActivity, this@AddressAddActivity, progress) }.observe(this, Observer { })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("cameraImageUri", cameraImageUri)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding to EasyPermissions drives onPermissionsGranted, onPermissionsDenied and the
        // @AfterPermissionGranted re-runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    /**
     * The bottom sheet offers gallery or camera. Each option starts its flow and then closes the
     * sheet.
     */
    fun openChoosePhotoOrigin(view: View) {
        val mBottomSheetDialog = BottomSheetDialog(this)

        val sheetView = layoutInflater.inflate(R.layout.select_photo_origin, null)

        val llySelectReel = sheetView.findViewById<LinearLayout>(R.id.llySelectReel)
        llySelectReel.setOnClickListener {
            openReel()
            mBottomSheetDialog.dismiss()
        }

        val llyTakePicture = sheetView.findViewById<LinearLayout>(R.id.llyTakePicture)
        llyTakePicture.setOnClickListener {
            openCamera()
            mBottomSheetDialog.dismiss()
        }

        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.show()
    }
}
