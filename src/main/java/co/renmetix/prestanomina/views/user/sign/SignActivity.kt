/*
 * Shows a signature pad to a user who arrives with identification data from the photo screens, and
 * uploads the selfie to Firebase Storage. onCreate copies the serialized IdentificationData into
 * viewModel.c and parses its selfie, front and back strings back into URIs. The signature pad
 * listener enables the clean and sign buttons as the user draws. save opens a confirmation modal
 * whose confirm button goes to UploadClickListener. uploadSelfie replaces the selfie field with
 * the remote storage path, then uploads the local file while listeners update and then dismiss a
 * progress dialog.
 */
package co.renmetix.prestanomina.views.user.sign

import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R

import com.github.gcacace.signaturepad.views.SignaturePad

import app.contract.viewmodel.ReferenceClickListener
import app.contract.viewmodel.ViewModelFactory

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask

import identification.IdentificationData

import app.databinding.SignatureBinding2

import app.upload.SignViewModel
import app.upload.UploadCallback
import app.upload.UploadErrorCallback

import app.ui.uploads.DismissDialogListener as UploadDismissListener
import app.ui.uploads.UploadProgressListener
import app.ui.uploads.UploadClickListener

import dialogs.DismissDialogListener

class SignActivity : AppCompatActivity() {

    lateinit var viewModel: SignViewModel
    /**
     * idUri comes from the front image, uploadUri from the selfie, and selfieUri from the back
     * image, staying null when the back string is empty.
     */
    var idUri: Uri? = null
    var uploadUri: Uri? = null
    var selfieUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, ViewModelFactory(11))
            .get(SignViewModel::class.java)
        val binding: SignatureBinding2 = DataBindingUtil.setContentView(this, R.layout.activity_sign)
        binding.viewModel = viewModel

        // The non-null cast throws if the "identification" extra is missing or of another type, so
        // this screen must be started with it.
        binding.viewModel!!.c.copyFrom(intent.getSerializableExtra("identification") as IdentificationData)
        uploadUri = Uri.parse(viewModel.c.getIdentificationSelfie())
        idUri = Uri.parse(viewModel.c.getIdentificationFront())
        // An empty back string means no back image was supplied, which leaves selfieUri null.
        if(viewModel.c.getIdentificationBack() != "") selfieUri = Uri.parse(viewModel.c.getIdentificationBack())
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        findViewById<SignaturePad>(R.id.signature_pad)
            .setOnSignedListener(object: SignaturePad.OnSignedListener {
                // Clean is enabled as soon as drawing starts, and Sign is enabled only after a
                // stroke is completed.
                override fun onStartSigning() {
                    findViewById<Button>(R.id.btnClean).isEnabled = true
                    findViewById<Button>(R.id.btnClean).alpha = 1.0f
                }

                override fun onSigned() {
                    findViewById<Button>(R.id.btnSign).isEnabled = true
                    findViewById<Button>(R.id.btnSign).alpha = 1.0f
                }

                override fun onClear() {

                }
            })

        findViewById<Button>(R.id.btnClean).setOnClickListener(
            ReferenceClickListener(this)
        )

    }

    /**
     * Builds a confirmation modal: the close icon and the cancel button dismiss the alert, and the
     * confirm button hands the activity and the alert to UploadClickListener.
     */
    fun save(view: View) {
        val builder: AlertDialog.Builder
        val confirmView: View = LayoutInflater.from(this).inflate(R.layout.modal_confirm, null)
        builder = AlertDialog.Builder(this)
        builder.setView(confirmView)
        // show() is called before the listeners are attached so that the AlertDialog instance
        // exists and can be passed to them.
        val alert: AlertDialog = builder.show()
        confirmView.findViewById<TextView>(R.id.txtAlertTitle).text = getString(R.string.lblSendID)
        confirmView.findViewById<TextView>(R.id.txtAlertBody).text = getString(R.string.lblAreYouSureSendImagesToValidation)
        confirmView.findViewById<ImageView>(R.id.imgCloseAlert).setOnClickListener(
            DismissDialogListener(alert, 9)
        )
        confirmView.findViewById<Button>(R.id.btnConfirm).setOnClickListener(
            UploadClickListener(this, alert)
        )
        confirmView.findViewById<Button>(R.id.btnCancel).setOnClickListener(
            DismissDialogListener(alert, 10)
        )

    }

    /**
     * Builds the remote path as storageDir + "/users/" + idUser + "/id-selfie.jpg"; for example,
     * storageDir "prod" and idUser 42 give "prod/users/42/id-selfie.jpg".
     */
    fun uploadSelfie() {
        val dialog: ProgressDialog = ProgressDialog(this)
        dialog.setTitle(getString(R.string.lblUploadingSelfiePhoto))
        dialog.setCancelable(false)
        dialog.show()
        val storagePath: String = App.SessionStore.getStorageConfig().storageDir
        val uploadPath: String = "/users/" + App.SessionStore.getUser().idUser
        val selfiePath: String = "/id-selfie.jpg"
        val remote: String = storagePath + uploadPath + selfiePath
        // The field is switched to the remote path before the upload starts, while the local file
        // URI stays in uploadUri for putFile.
        viewModel.c.setIdentificationSelfie(remote)
        // uploadUri is assigned in onCreate from the selfie string, so this must run after
        // onCreate.
        val uri: Uri = uploadUri!!
        // Starts the upload of the selfie to the storage path
        val reference: StorageReference = FirebaseStorage.getInstance().reference.child(remote)
        val task = reference.putFile(uri)
        // The numeric arguments passed to the callbacks and listeners are forwarded unchanged.
        task.addOnSuccessListener(UploadCallback(this, 2))
        task.addOnFailureListener(UploadErrorCallback(this, remote, 2))
        task.addOnProgressListener(UploadProgressListener(dialog, 8))
        // The listener is cast to the upload task's snapshot type, and the unchecked-cast warning
        // is suppressed for this statement.
        @Suppress("UNCHECKED_CAST")
        task.addOnCompleteListener(UploadDismissListener(dialog, 8) as OnCompleteListener<UploadTask.TaskSnapshot>)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }



}
