/*
 * Runs the screen for adding an account. It loads the current account through
 * BankAccountViewModel, lets the user switch between the CLABE form with a balance file and the
 * card-number form, and captures a balance-file image. The image goes from the camera or gallery
 * into the crop activity, and the result lands on the view model's balanceFile; EasyPermissions
 * gates camera and storage access and re-runs openCamera or openReel after a grant. confirmSave
 * validates first and highlights the failing field, then shows a confirmation dialog, while
 * saveAccount saves inside a liveData block and closes the screen on success. The isBankAccount
 * flag set by switchAccountType chooses which account kind validate and save receive.
 */
package co.renmetix.prestanomina.views.account.add

import android.Manifest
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
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData

import br.com.sapereaude.maskedEditText.MaskedEditText

import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import app.databinding.MaskedFormBinding

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.storage.FirebaseStorage
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import kotlinx.android.synthetic.main.activity_account_add.*

import base.ProgressDialogBuilder

import app.model.ApiException
import app.loans.ui.AlertDialogBuilder
import app.upload.UploadCallback
import app.ui.uploads.BankAccountViewModel
import app.ui.uploads.UploadClickListener
import app.ui.uploads.UploadErrorHandler

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as its own EasyPermissions callback target, so permission results forwarded from
 * onRequestPermissionsResult reach onPermissionsDenied and trigger the annotated retry methods.
 */
class AccountAddActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks{
    /**
     * onActivityResult tells results apart by these codes and by the crop library's own code, so
     * all three must stay distinct.
     */
    val cameraRequestCode = 1000
    val galleryRequestCode = 100
    /**
     * Target uri the camera writes into. It is kept across recreation through onSaveInstanceState
     * because the activity may be destroyed while the camera app runs; without it the crop step
     * would receive null.
     */
    var imageUri: Uri? = null
    var balanceFileUri: Uri? = null
    /**
     * Name of the field that confirmSave last highlighted as invalid, so the next failure can
     * reset it; while empty, no reset branch matches.
     */
    var selectedField: String = ""
    /**
     * Passed to validate and save to pick the account kind; switchAccountType sets it.
     */
    var isBankAccount: Boolean = true
    /**
     * Balance-file path read from the loaded account; a non-empty value triggers loading the
     * stored photo.
     */
    var pendingValue: String = ""
    lateinit var viewModel: BankAccountViewModel
    /**
     * All three must be granted before either picker opens; with a partial grant, openCamera and
     * openReel return early.
     */
    val requiredPermissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * EasyPermissions calls this method again once every permission requested under 12345 is
     * granted, which is why the request below uses the same code and why onPermissionsGranted can
     * stay empty.
     */
    @AfterPermissionGranted(12345)
    private fun openCamera() {
        if (!EasyPermissions.hasPermissions(this, *requiredPermissions)) {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.lblPhotoSubtitle),
                    12345,
                    *requiredPermissions
            )
            // The retry arrives through the annotation, so nothing more happens here on this call.
            return
        }
        // Inserts an empty row into the shared image store to obtain a content uri. The camera app
        // writes the photo there via EXTRA_OUTPUT, and onActivityResult reads it from imageUri,
        // not from the result intent.
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "This is a title")
        values.put(MediaStore.Images.Media.DESCRIPTION, "This is a description")
        imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        //Camera intent
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        startActivityForResult(cameraIntent, cameraRequestCode)
    }

    /**
     * Same retry scheme as openCamera, under its own code 23456, so a grant resumes the gallery
     * rather than the camera.
     */
    @AfterPermissionGranted(23456)
    private fun openReel() {
        if (!EasyPermissions.hasPermissions(this, *requiredPermissions)) {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.lblPhotoSubtitle),
                    23456,
                    *requiredPermissions
            )
            return
        }
        // The picked image's uri comes back as the result intent's data and is handled in
        // onActivityResult.
        startActivityForResult(
                Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ),
                galleryRequestCode
        )
    }

    /**
     * Left empty because the AfterPermissionGranted methods resume the flow after a full grant.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The settings screen is offered only when the user chose not to be asked again; an
        // ordinary denial does nothing, and the user can tap the option again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    /**
     * The toolbar up arrow closes this screen rather than navigating to a parent.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Stores filePath as the account's balanceFile and saves inside a liveData block while a
     * progress dialog shows; the builder's result is nullable, hence the safe calls.
     */
    fun saveAccount(filePath: String) {
        val progress = ProgressDialogBuilder(this).build(false, null)
        progress?.show()
        // The liveData builder block only starts once the LiveData has an active observer, so the
        // observe call below is what launches the save.
        val call = liveData<Void?> {
            try {
                viewModel.account.balanceFile = filePath
                viewModel.account.save(isBankAccount, App.SessionStore.getUser().idUser, App.SessionStore.getCountrySettings().idCountry)
                // Reached only when save returns without an ApiException; on failure the form
                // stays open and an alert shows the message.
                finish()
            } catch (ex: ApiException) {
                AlertDialogBuilder(this@AccountAddActivity, 0).show(ex.message)
            } finally {
                emit(null)
                progress?.dismiss()
            }
        }
        call.observe(this, NoOpCallback)
    }

    /**
     * Ignores every emission; it exists only to make the LiveData active.
     */
    private object NoOpCallback : Observer<Void?> {
        override fun onChanged(ignored: Void?) {}
    }

    /**
     * validate throws ApiException on bad input. The message is shown and, for validation errors,
     * drives field highlighting; only a clean validation reaches the confirmation dialog.
     */
    fun confirmSave(view: View) {
        try {
            viewModel.account.validate(isBankAccount, App.SessionStore.getUser().idUser, App.SessionStore.getCountrySettings().idCountry)
        } catch (ex: ApiException) {
            AlertDialogBuilder(view.context, 0).show(ex.message)
            // Only VALIDATION errors lead to field highlighting; other kinds just show the message
            // and return.
            if (ex.kind == ApiException.ErrorKind.VALIDATION) {
                // Reset the previously flagged field, then flag the new one; each keeps 16dp horizontal padding
                when (selectedField) {
                    "bankName" -> {
                        txtBank.background = ContextCompat.getDrawable(view.context, R.drawable.btn_rounded)
                        // Converts 16dp to pixels, rounded to nearest: at density 2.625,
                        // 16*2.625+0.5 = 42.5, which truncates to 42 px. Padding is reapplied
                        // because setting a background can replace a view's padding with the
                        // drawable's own.
                        val padding = (16 * view.context.resources.displayMetrics.density + 0.5f).toInt()
                        txtBank.setPadding(padding, 0, padding, 0)
                    }
                    "interbankNumber" -> {
                        txtClabe.background = ContextCompat.getDrawable(view.context, R.drawable.btn_rounded)
                        val padding = (16 * view.context.resources.displayMetrics.density + 0.5f).toInt()
                        txtClabe.setPadding(padding, 0, padding, 0)
                    }
                    "cardNumber" -> {
                        txtCardNumber.background = ContextCompat.getDrawable(view.context, R.drawable.btn_rounded)
                        val padding = (16 * view.context.resources.displayMetrics.density + 0.5f).toInt()
                        txtCardNumber.setPadding(padding, 0, padding, 0)
                    }
                    "cardNumberConfirmation" -> {
                        txtCardNumberConfirmation.background = ContextCompat.getDrawable(view.context, R.drawable.btn_rounded)
                        val padding = (16 * view.context.resources.displayMetrics.density + 0.5f).toInt()
                        txtCardNumberConfirmation.setPadding(padding, 0, padding, 0)
                    }
                }
                // Flags the field named by the exception with the error drawable; a name outside
                // these four highlights nothing but is still remembered.
                when (ex.field) {
                    "bankName" -> {
                        txtBank.background = ContextCompat.getDrawable(view.context, R.drawable.btn_rounded_error)
                        val padding = (16 * view.context.resources.displayMetrics.density + 0.5f).toInt()
                        txtBank.setPadding(padding, 0, padding, 0)
                    }
                    "interbankNumber" -> {
                        txtClabe.background = ContextCompat.getDrawable(view.context, R.drawable.btn_rounded_error)
                        val padding = (16 * view.context.resources.displayMetrics.density + 0.5f).toInt()
                        txtClabe.setPadding(padding, 0, padding, 0)
                    }
                    "cardNumber" -> {
                        txtCardNumber.background = ContextCompat.getDrawable(view.context, R.drawable.btn_rounded_error)
                        val padding = (16 * view.context.resources.displayMetrics.density + 0.5f).toInt()
                        txtCardNumber.setPadding(padding, 0, padding, 0)
                    }
                    "cardNumberConfirmation" -> {
                        txtCardNumberConfirmation.background = ContextCompat.getDrawable(view.context, R.drawable.btn_rounded_error)
                        val padding = (16 * view.context.resources.displayMetrics.density + 0.5f).toInt()
                        txtCardNumberConfirmation.setPadding(padding, 0, padding, 0)
                    }
                }
                // Remembered so the next failed attempt resets this field first. For example, if
                // bankName was flagged and cardNumber now fails, bankName returns to btn_rounded
                // and cardNumber gets the error drawable.
                selectedField = ex.field!!
            }
            return
        }

        // Validation passed, so a custom dialog asks for confirmation. Its views are filled after
        // show(), since show() returns the dialog the buttons need in order to dismiss it.
        val builder = AlertDialog.Builder(this)
        val viewC = LayoutInflater.from(this).inflate(R.layout.modal_confirm, null)
        builder.setView(viewC)
        val dialog = builder.show()
        viewC.findViewById<TextView>(R.id.txtAlertTitle).text = getString(R.string.lblAddAccount)
        viewC.findViewById<TextView>(R.id.txtAlertBody).text = getString(R.string.lblAreYouSureSendTheAccountFileToValidation)
        viewC.findViewById<ImageView>(R.id.imgCloseAlert).setOnClickListener { dialog.dismiss() }
        val btnConfirmUploadFile = viewC.findViewById<Button>(R.id.btnConfirm)
        // Confirm passes the activity and the dialog to UploadClickListener, which continues from
        // there; cancel and the close icon only dismiss the dialog.
        btnConfirmUploadFile.setOnClickListener(UploadClickListener(this, dialog))
        viewC.findViewById<Button>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
    }

    /**
     * Bottom sheet offering gallery or camera; each option opens its picker and dismisses the
     * sheet through the companion helpers.
     */
    fun openChoosePhotoOrigin(view: View) {
        val bottomSheetDialog = BottomSheetDialog(this)
        val viewB = layoutInflater.inflate(R.layout.select_photo_origin, null)
        (viewB.findViewById<LinearLayout>(R.id.llySelectReel))
                .setOnClickListener { onReelOptionClicked(this, bottomSheetDialog, it) }
        (viewB.findViewById<LinearLayout>(R.id.llyTakePicture))
                .setOnClickListener { onCameraOptionClicked(this, bottomSheetDialog, it) }
        bottomSheetDialog.setContentView(viewB)
        bottomSheetDialog.show()
    }

    /**
     * Camera and gallery results each open the crop activity on the image uri, and the crop result
     * becomes both the preview and the account's balanceFile. Results that are not RESULT_OK fail
     * every check and change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == cameraRequestCode) {
            // The camera result uses the uri created in openCamera, not the intent.
            val cropMode = CropImage.activity(imageUri)
            cropMode.setGuidelines(CropImageView.Guidelines.ON)
            cropMode.start(this)
        }
        if (resultCode == RESULT_OK && requestCode == galleryRequestCode) {
            // The gallery result supplies the picked uri in the intent data.
            imageUri = data?.data
            val cropMode = CropImage.activity(imageUri)
            cropMode.setGuidelines(CropImageView.Guidelines.ON)
            cropMode.start(this)
        }
        if (resultCode == RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val cropMode = CropImage.getActivityResult(data)
            // Shows the cropped image, hides the placeholder icon and label, and records the uri
            // string on the view model for the later steps.
            imgBalanceFile.setImageURI(cropMode.uri)
            imgBalanceFile.scaleType = ImageView.ScaleType.CENTER_CROP
            imgIcon.visibility = View.INVISIBLE
            lblBalanceFile.visibility = View.INVISIBLE
            balanceFileUri = cropMode.uri
            viewModel.account.balanceFile = cropMode.uri.toString()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("imageUri", imageUri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera target uri after recreation; on a fresh start the bundle is null and
        // the field stays null.
        imageUri = savedInstanceState?.getParcelable<Uri>("imageUri") ?: imageUri
        viewModel = ViewModelProvider(this).get(BankAccountViewModel::class.java)
        val binding: MaskedFormBinding =
                DataBindingUtil
                        .setContentView(this, R.layout.activity_account_add)
        // Gives the layout's binding expressions the view model, so the form reflects viewModel's
        // data.
        binding.viewModel = viewModel
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val progress = ProgressDialogBuilder(this).build(false, null)
        progress?.show()

        // The load block starts when its observer becomes active at onStart, so the country check
        // below runs before it. After loading, invalidateAll refreshes the form with the loaded
        // values, and a stored balance-file path starts the photo download.
        liveData<Void?> {
            try {
                viewModel.loadAccount()
                binding.invalidateAll()
                pendingValue = viewModel.account.balanceFile
                if (pendingValue.isNotEmpty()) loadPhotoFromPath(this@AccountAddActivity, pendingValue)
            } catch (ex: ApiException) {
                AlertDialogBuilder(this@AccountAddActivity, 0).show(ex.message)
            } finally {
                emit(null)
                progress?.dismiss()
            }
        }.observe(this, Observer<Void?> { })


        // For country code name "SV", the form starts on the card layout, the CLABE toggle is
        // hidden so the user cannot switch back, and both card inputs get a mask of sixteen #
        // placeholders.
        if(App.SessionStore.getCountrySettings().countryCodeName == "SV"){
            switchAccountType(findViewById(R.id.btnRegisterBankAccount))
            findViewById<TextView>(R.id.btnRegisterClabe).visibility = View.GONE
            findViewById<MaskedEditText>(R.id.txtCardNumber).mask = "################"
            findViewById<MaskedEditText>(R.id.txtCardNumberConfirmation).mask = "################"
        }
    }

    /**
     * Chooses the form by the tapped view's id. btnRegisterBankAccount shows the card-number
     * inputs, hides CLABE and the balance file, and sets isBankAccount to false; any other view
     * restores the CLABE form and sets it to true. Each branch hides the tapped toggle and shows
     * the other.
     */
    fun switchAccountType(view: View) {
        if (view.id == R.id.btnRegisterBankAccount) {
            lblClabe.visibility = View.GONE
            txtClabe.visibility = View.GONE
            llyBalanceFile.visibility = View.GONE
            txtAdvice.visibility = View.GONE
            lblCardNumber.visibility = View.VISIBLE
            txtCardNumber.visibility = View.VISIBLE
            lblCardNumberConfirmation.visibility = View.VISIBLE
            txtCardNumberConfirmation.visibility = View.VISIBLE
            btnRegisterBankAccount.visibility = View.GONE
            btnRegisterClabe.visibility = View.VISIBLE
            isBankAccount = false
        } else {
            lblClabe.visibility = View.VISIBLE
            txtClabe.visibility = View.VISIBLE
            llyBalanceFile.visibility = View.VISIBLE
            txtAdvice.visibility = View.VISIBLE
            lblCardNumber.visibility = View.GONE
            txtCardNumber.visibility = View.GONE
            lblCardNumberConfirmation.visibility = View.GONE
            txtCardNumberConfirmation.visibility = View.GONE
            btnRegisterBankAccount.visibility = View.VISIBLE
            btnRegisterClabe.visibility = View.GONE
            isBankAccount = true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    companion object {
        const val DEFAULT_RESULT = 0
        /**
         * Opens the camera, or starts a permission request, before dismissing the sheet.
         */
        fun onCameraOptionClicked(activity: AccountAddActivity, dialog: BottomSheetDialog, view: View) {
            activity.openCamera()
            dialog.dismiss()
        }

        fun onReelOptionClicked(activity: AccountAddActivity, dialog: BottomSheetDialog, view: View) {
            activity.openReel()
            dialog.dismiss()
        }

        /**
         * Resolves path under the default Firebase Storage root and requests its download url;
         * success goes to UploadCallback, and failure goes to UploadErrorHandler along with the
         * path. A null path does nothing.
         */
        fun loadPhotoFromPath(activity: AccountAddActivity, path: String?) {
            path?.let {
                val pathReference = FirebaseStorage.getInstance().reference.child(path)
                pathReference.downloadUrl
                        .addOnSuccessListener(UploadCallback(activity))
                        .addOnFailureListener(UploadErrorHandler(activity, path, 0))
            }
        }

    }
}
