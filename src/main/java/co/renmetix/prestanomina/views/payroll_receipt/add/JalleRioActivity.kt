/*
 * Collects up to three cropped receipt photos and a validated form, then asks the user to confirm
 * before the send is handed to ReceiptDialogClickListener. Photo capture runs in stages: a bottom
 * sheet records which slot was tapped in selectedPhotoViewId, the camera or gallery is started for
 * a result, the picked image goes to the crop activity, and onActivityResult routes the crop
 * result back into the matching slot. Camera and gallery both need runtime permissions, requested
 * through EasyPermissions, which calls the annotated method again once they are granted. onCreate
 * binds the layout to JalleRioViewModel and starts two liveData-driven load coroutines, each with
 * its own progress dialog.
 */
package co.renmetix.prestanomina.views.payroll_receipt.add

import android.Manifest
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import app.address.coroutines.UploadFailureHandler
import app.databinding.FormInputBinding
import base.ProgressDialogBuilder
import dialogs.DismissDialogListener
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import app.jallerio.BudgetKeyLoadCoroutine
import app.jallerio.PayrollEmptyResultConsumer
import app.jallerio.JalleRioLoadCoroutine
import app.jallerio.JalleRioViewModel
import app.jallerio.ReceiptDialogClickListener
import app.jallerio.ReceiptEmptyResultConsumer
import app.jallerio.ReceiptBottomSheetClickListener
import app.ui.uploads.DismissDialogListener as UploadDismissListener
import app.ui.uploads.DownloadSuccessListener
import app.ui.uploads.UploadProgressListener
import com.google.android.gms.tasks.OnCompleteListener
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.UploadTask
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class JalleRioActivity : AppCompatActivity(),
    EasyPermissions.PermissionCallbacks {

    companion object {

        /**
         * Passed as the last argument to ReceiptDialogClickListener for the confirm button, while
         * the cancel button passes 1.
         */
        const val DEFAULT_VALUE: Int = 0

        /*
            Public static methods
        */
        @JvmStatic
        fun onCameraOptionClick(activity: JalleRioActivity, bottomSheetDialog: BottomSheetDialog, view: View) {
            // Static entry point that lets a listener outside the activity reach the private
            // openCamera; the sheet is dismissed even when openCamera only asked for permissions
            // and returned early.
            activity.openCamera()
            bottomSheetDialog.dismiss()
        }

        /**
         * Gallery counterpart of onCameraOptionClick, with the same dismiss-after-call order.
         */
        @JvmStatic
        fun onReelOptionClick(activity: JalleRioActivity, bottomSheetDialog: BottomSheetDialog, view: View) {
            activity.openReel()
            bottomSheetDialog.dismiss()
        }

    }

    lateinit var viewModel: JalleRioViewModel
    /**
     * MediaStore uri the camera writes into, or the uri picked from the gallery; it is the input
     * to the crop activity and is saved across recreation because the activity may be destroyed
     * while the camera is in front.
     */
    private var pendingImageUri: Uri? = null
    /**
     * Field name from the previous validation failure, so the next failure can restore that
     * field's normal styling before marking the new one; it starts empty, so nothing is restored
     * on the first failure.
     */
    private var lastErrorField = ""
    /**
     * Request codes tell camera and gallery results apart in onActivityResult, so they must differ
     * from each other and from CropImage's request code.
     */
    private val requestCodeCamera = 1000
    private val requestCodeReel = 100

    /**
     * Id of the tapped photo slot, set in openChoosePhotoOrigin and compared with the three
     * FrameLayout ids when a crop result arrives; while it is null, a crop result fills no slot.
     */
    var selectedPhotoViewId: Int? = null
    var firstPhotoUri: Uri? = null
    var secondPhotoUri: Uri? = null
    var thirdPhotoUri: Uri? = null
    /**
     * Holds -999 until validation passes, then 1 plus the counted photos, as traced in
     * confirmSave.
     */
    var saveStatus = -999

    /**
     * openCamera and openReel both demand all three permissions, so picking from the gallery also
     * asks for the camera.
     */
    private val requiredPermissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

    /**
     * The annotation code must equal the request code used below, so that EasyPermissions runs
     * openCamera again after every permission is granted.
     */
    @AfterPermissionGranted(12345)
    private fun openCamera () {
        if (!EasyPermissions.hasPermissions(this, *requiredPermissions)) {
            val rationale = getString(R.string.lblPhotoSubtitle)
            EasyPermissions.requestPermissions(this, rationale, 12345, *requiredPermissions)
            return
        }

        // Inserting an image row first gives the camera a content uri to write the full-size photo
        // into through EXTRA_OUTPUT; onActivityResult then crops that same uri.
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "This is a title")
        values.put(MediaStore.Images.Media.DESCRIPTION, "This is a description")
        pendingImageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri)
        startActivityForResult(cameraIntent, requestCodeCamera)
    }

    /**
     * Same pattern as openCamera, with its own request code so that the granted callback re-runs
     * openReel.
     */
    @AfterPermissionGranted(23456)
    private fun openReel () {
        if (!EasyPermissions.hasPermissions(this, *requiredPermissions)) {
            val rationale = getString(R.string.lblPhotoSubtitle)
            EasyPermissions.requestPermissions(this, rationale, 23456, *requiredPermissions)
            return
        }
        // ACTION_PICK returns the chosen image's uri in the result intent's data, which
        // onActivityResult reads.
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(galleryIntent, requestCodeReel)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Uploads the given image to Firebase Storage behind a non-cancelable progress dialog. The
     * path joins the session's storage dir, the user id and the current time in milliseconds, so
     * with storageDir "s", idUser 7 and a clock of 123 it is "s/users/7/receipt-file123.jpg", and
     * later uploads never share a name. Success and failure handlers receive that path; the
     * progress and complete listeners update and close the dialog.
     */
    fun uploadPhoto (downloadUri: Uri) {
        val progressDialog = ProgressDialog(this)
        progressDialog.setTitle(getString(R.string.lblUploadingPhotoPoints))
        progressDialog.setCancelable(false)
        progressDialog.show()

        val filePath = "${App.SessionStore.getStorageConfig().storageDir}/users/${App.SessionStore.getUser().idUser}/receipt-file${System.currentTimeMillis()}.jpg"
        val mStorageRef = FirebaseStorage.getInstance().reference.child(filePath)

        val fileUploadTask: UploadTask = mStorageRef.putFile(downloadUri)

        val uploadTask: UploadTask = fileUploadTask

        uploadTask.addOnSuccessListener(
            DownloadSuccessListener(
                this,
                filePath
            )
        )

        uploadTask.addOnFailureListener(
            UploadFailureHandler(
                this,
                filePath
            )
        )

        uploadTask.addOnProgressListener(UploadProgressListener(progressDialog, 4))
        // addOnCompleteListener needs an OnCompleteListener typed to TaskSnapshot, so the listener
        // is cast, and the compiler cannot check that cast.
        @Suppress("UNCHECKED_CAST")
        uploadTask.addOnCompleteListener(UploadDismissListener(progressDialog, 4) as OnCompleteListener<UploadTask.TaskSnapshot>)
    }

    /**
     * Validates the budget keys and, if that passes, shows the confirm modal. saveStatus becomes
     * 1, is set to 2 when the first photo exists, and gains 1 for each of the second and third;
     * with the first and third photos set it goes 1, 2, 3.
     */
    fun confirmSave (element: View) {
        saveStatus = -999
        
        try {
            this.viewModel.budgetKeys.validate()
            saveStatus = 1

            if (this.firstPhotoUri != null) {
                saveStatus = 2
            }

            if (this.secondPhotoUri != null) {
                saveStatus += 1
            }

            if (this.thirdPhotoUri != null) {
                saveStatus += 1
            }

        } catch (e: ApiException) {

            AlertDialogBuilder(element.context, 0)
                .setMessage(e.message)

            // Only validation errors change field styling; other ApiException kinds skip straight
            // to the return.
            if (e.kind == ApiException.ErrorKind.VALIDATION) {

                // Restores the normal rounded background of the field that failed last time.
                // Padding is set again because a new background drawable can replace it; 16dp at
                // density 2.0 gives 16*2+0.5 = 32.5, truncated to 32 px.
                if (lastErrorField == "employeeNumber") {
                    val employeeNumberText: EditText = findViewById(R.id.txtEmployeeNumber)
                    val currentContext: Context = element.context
                    val btn_rounded_drawable: Drawable? = ContextCompat.getDrawable(currentContext, R.drawable.btn_rounded)
                    employeeNumberText.background = btn_rounded_drawable
                    val scale: Float = currentContext.resources.displayMetrics.density
                    val dpAsPixels = (16 * scale + 0.5f).toInt()
                    employeeNumberText.setPadding(dpAsPixels, 0, dpAsPixels, 0)
                }

                // Marks the employee number field with the error background, using the same 16dp
                // horizontal padding.
                if (e.field == "employeeNumber") {
                    val employeeNumberText: EditText = findViewById(R.id.txtEmployeeNumber)
                    val currentContext: Context = element.context
                    val btn_rounded_error_drawable: Drawable? = ContextCompat.getDrawable(currentContext, R.drawable.btn_rounded_error)
                    employeeNumberText.background = btn_rounded_error_drawable
                    val scale: Float = currentContext.resources.displayMetrics.density
                    val dpAsPixels = (16 * scale + 0.5f).toInt()
                    employeeNumberText.setPadding(dpAsPixels, 0, dpAsPixels, 0)
                }

                // Validation errors must carry a field name, since the !! makes a null one throw
                // here.
                lastErrorField = e.field!!
            }
            // Returning here means that the confirm modal opens only after validation succeeds.
            return
        }

        // The confirm modal is only reached when validate() did not throw.
        val modalLayout = LayoutInflater
            .from(this)
            .inflate(R.layout.modal_confirm, null)
            
        val alertDialogBuilder = AlertDialog.Builder(this)

        alertDialogBuilder.setView(modalLayout)

        // show() returns the dialog, which the close, confirm and cancel listeners need in order
        // to dismiss it.
        val alertDialog = alertDialogBuilder.show()

        var txtAlertTitle = modalLayout.findViewById<TextView>(R.id.txtAlertTitle)
        var txtAlertBody = modalLayout.findViewById<TextView>(R.id.txtAlertBody)
        var imgCloseAlert = modalLayout.findViewById<ImageView>(R.id.imgCloseAlert)
        var btnConfirm = modalLayout.findViewById<Button>(R.id.btnConfirm)
        var btnCancel = modalLayout.findViewById<Button>(R.id.btnCancel)

        txtAlertTitle.text = getString(R.string.lblSendJalleRio)
        txtAlertBody.text = getString(R.string.lblAreYouSureSendTheJalleRioToValidation)

        imgCloseAlert.setOnClickListener(
            DismissDialogListener(alertDialog, 1)
        )

        // Confirm and cancel share one listener class and differ only in the last argument,
        // DEFAULT_VALUE versus 1.
        btnConfirm.setOnClickListener(
            ReceiptDialogClickListener(this, alertDialog, DEFAULT_VALUE)
        )

        btnCancel.setOnClickListener(
            ReceiptDialogClickListener(this, alertDialog, 1)
        )
    }

    /**
     * Keeps the two values needed to finish a capture if the activity is recreated while the
     * camera or crop screen is open; the photo uris and saveStatus are not saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("pendingImageUri", pendingImageUri)
        selectedPhotoViewId?.let { outState.putInt("selectedPhotoViewId", it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state, the current value stays as it is.
        pendingImageUri = savedInstanceState?.getParcelable<Uri>("pendingImageUri") ?: pendingImageUri
        // containsKey is checked because getInt returns 0 for a missing key, which would compare
        // as a bogus slot id.
        if (savedInstanceState?.containsKey("selectedPhotoViewId") == true) selectedPhotoViewId = savedInstanceState.getInt("selectedPhotoViewId")

        this.viewModel = ViewModelProvider(this).get(JalleRioViewModel::class.java)

        val binding: FormInputBinding = DataBindingUtil.setContentView(this, R.layout.activity_payroll_receipt)

        binding.setFormViewModel(viewModel)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The !! relies on setSupportActionBar having just installed the toolbar as the action
        // bar.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // create may return null, hence the safe call before show.
        val progressDialogBudgetKey = ProgressDialogBuilder(this).create(false, null)
        progressDialogBudgetKey?.show()

        // The liveData block starts once it has an active observer, so the observe call is what
        // launches the load; the emitted Void? carries no data. Both loads run side by side, each
        // given its own progress dialog.
        liveData<Void?> {
            BudgetKeyLoadCoroutine(this@JalleRioActivity, this@JalleRioActivity, progressDialogBudgetKey).load(this)
        }.observe(
            this,
            ReceiptEmptyResultConsumer.instance
        )

        val progressDialogPayrollReceipts = ProgressDialogBuilder(this).create(false, null)
        progressDialogPayrollReceipts?.show()

        liveData<Void?> {
            JalleRioLoadCoroutine(this@JalleRioActivity, this@JalleRioActivity, progressDialogPayrollReceipts).load(this)
        }.observe(
            this,
            PayrollEmptyResultConsumer.instance
        )
    }

    /**
     * Only when a permission is permanently denied is the settings dialog offered, since the
     * system will no longer prompt. TextUtils.isEmpty(null) is true, so every text comes from the
     * string resources.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            val rationale = if (TextUtils.isEmpty(null)) getString(R.string.rationale_ask_again) else null
            val title = if (TextUtils.isEmpty(null)) getString(R.string.title_settings_dialog) else null
            val positiveButtonText = if (TextUtils.isEmpty(null)) getString(android.R.string.ok) else null
            val negativeButtonText = if (TextUtils.isEmpty(null)) getString(android.R.string.cancel) else null
            AppSettingsDialog.Builder(this).setTitle(title).setRationale(rationale).setPositiveButton(positiveButtonText).setNegativeButton(negativeButtonText).build().show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets EasyPermissions dispatch to the callbacks above and to the
        // annotated methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Records the tapped slot before the sheet opens, so the later crop result knows where to go;
     * the gallery row passes 0 and the camera row passes 1 to ReceiptBottomSheetClickListener.
     */
    fun openChoosePhotoOrigin (element: View) {

        this.selectedPhotoViewId = element.id

        val photoOriginDialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.select_photo_origin, null)

        val llySelectReel = view.findViewById<LinearLayout>(R.id.llySelectReel)

        llySelectReel.setOnClickListener(
            ReceiptBottomSheetClickListener(this, photoOriginDialog, 0)
        )

        val llyTakePicture = view.findViewById<LinearLayout>(R.id.llyTakePicture)

        llyTakePicture.setOnClickListener(
            ReceiptBottomSheetClickListener(this, photoOriginDialog, 1)
        )

        photoOriginDialog.setContentView(view)
        photoOriginDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The camera result intent is not read, because the photo was already written to
        // pendingImageUri.
        if (resultCode == RESULT_OK && requestCode == requestCodeCamera) {
            CropImage
                .activity(this.pendingImageUri)
                .setGuidelines(CropImageView.Guidelines.ON).start(this);
        }

        if (resultCode == RESULT_OK && requestCode == requestCodeReel) {
            this.pendingImageUri = data?.data

            CropImage
                .activity(this.pendingImageUri)
                .setGuidelines(CropImageView.Guidelines.ON).start(this);
        }

        // Any result other than RESULT_OK is ignored, so a cancelled crop leaves the slot and its
        // uri unchanged.
        if (resultCode == RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            val result: CropImage.ActivityResult = CropImage.getActivityResult(data)

            val llyJalleRioFile = findViewById<FrameLayout>(R.id.llyJalleRioFile)

            // The slots are tried in order. If llyJalleRioFile2 was tapped, the first check fails
            // and the second matches: its image is shown center-cropped, its icon and label are
            // hidden, and secondPhotoUri is set. A selected id that matches none of the three
            // changes nothing.
            if (this.selectedPhotoViewId != null && this.selectedPhotoViewId == llyJalleRioFile.id) {
                findViewById<ImageView>(R.id.imgJalleRioFile).setImageURI(result.uri)
                findViewById<ImageView>(R.id.imgJalleRioFile).scaleType = ImageView.ScaleType.CENTER_CROP

                val imgIconJalleRio = findViewById<ImageView>(R.id.imgIconJalleRio)
                imgIconJalleRio.visibility = View.INVISIBLE

                val lblJalleRioFile = findViewById<TextView>(R.id.lblJalleRioFile)
                lblJalleRioFile.visibility = View.INVISIBLE

                this.firstPhotoUri = result.uri
            } else {
                val llyJalleRioFile2 = findViewById<FrameLayout>(R.id.llyJalleRioFile2)

                if (this.selectedPhotoViewId != null && this.selectedPhotoViewId == llyJalleRioFile2.id) {
                    findViewById<ImageView>(R.id.imgJalleRioFile2).setImageURI(result.uri)
                    findViewById<ImageView>(R.id.imgJalleRioFile2).scaleType = ImageView.ScaleType.CENTER_CROP

                    val imgIconJalleRio2 = findViewById<ImageView>(R.id.imgIconJalleRio2)
                    imgIconJalleRio2.visibility = View.INVISIBLE

                    val lblJalleRioFile2 = findViewById<TextView>(R.id.lblJalleRioFile2)
                    lblJalleRioFile2.visibility = View.INVISIBLE

                    this.secondPhotoUri = result.uri
                } else {

                    val llyJalleRioFile3 = findViewById<FrameLayout>(R.id.llyJalleRioFile3)

                    if (this.selectedPhotoViewId != null && this.selectedPhotoViewId == llyJalleRioFile3.id) {
                        findViewById<ImageView>(R.id.imgJalleRioFile3).setImageURI(result.uri)
                        findViewById<ImageView>(R.id.imgJalleRioFile3).scaleType = ImageView.ScaleType.CENTER_CROP

                        val imgIconJalleRio3 = findViewById<ImageView>(R.id.imgIconJalleRio3)
                        imgIconJalleRio3.visibility = View.INVISIBLE

                        val lblJalleRioFile3 = findViewById<TextView>(R.id.lblJalleRioFile3)
                        lblJalleRioFile3.visibility = View.INVISIBLE

                        this.thirdPhotoUri = result.uri
                    }
                    
                }

            }
        }
    }

}
