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

import h.j_2

import identification.IdentificationData

import mb.z_2

import app.databinding.SignatureBinding2

import app.upload.SignViewModel
import app.upload.UploadCallback
import app.upload.UploadErrorCallback

import app.ui.uploads.UploadProgressListener
import app.ui.uploads.UploadClickListener

import app.employeelayout.DialogClickListener

/**
 * Shows the captured identification and a signature pad. Uploads start only through the confirm
 * dialog opened by save.
 */
class SignActivity : j_2() {

    lateinit var viewModel: SignViewModel
    var idUri: Uri? = null
    var uploadUri: Uri? = null
    var selfieUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = z0.y_2.b(this, ViewModelFactory(11))
            .a(SignViewModel::class.java)
        val binding: SignatureBinding2 = r0.d_2.e(this, R.layout.activity_sign)
        binding.viewModel = viewModel

        // Requires the "identification" extra. Without it the cast fails and onCreate throws.
        binding.viewModel!!.c.copyFrom(intent.getSerializableExtra("identification") as IdentificationData)
        // uploadUri holds the selfie and idUri the front image; selfieUri is taken from the back
        // field.
        uploadUri = Uri.parse(viewModel.c.identificationSelfie)
        idUri = Uri.parse(viewModel.c.identificationFront)
        // When the back field is empty, selfieUri stays null.
        if(viewModel.c.identificationBack != "") selfieUri = Uri.parse(viewModel.c.identificationBack)
        N(findViewById<Toolbar>(R.id.toolbar))
        K()!!.n(false)
        K()!!.m(true)

        // Clean becomes usable on the first stroke, and save only after a finished signature.
        // Clearing does not disable either button.
        findViewById<SignaturePad>(R.id.signature_pad)
            .setOnSignedListener(object: SignaturePad.OnSignedListener {
                override fun onStartSigning() {
                    findViewById<Button>(R.id.btnClean).isEnabled = true
                    findViewById<Button>(R.id.btnClean).alpha = 1.0f
                }

                override fun onSigned() {
                    findViewById<Button>(R.id.btnSaveSign).isEnabled = true
                    findViewById<Button>(R.id.btnSaveSign).alpha = 1.0f
                }

                override fun onClear() {

                }
            })

        findViewById<Button>(R.id.btnClean).setOnClickListener(
            ReferenceClickListener(this)
        )

    }

    fun save(view: View) {
        val builder: androidx.appcompat.app.b_2.a_2
        val confirmView: View = LayoutInflater.from(this).inflate(R.layout.modal_confirm, null)
        builder = androidx.appcompat.app.b_2.a_2(this)
        builder.b(confirmView)
        val alert: androidx.appcompat.app.b_2 = builder.c()
        confirmView.findViewById<TextView>(R.id.txtAlertTitle).text = getString(R.string.lblSendID)
        confirmView.findViewById<TextView>(R.id.txtAlertBody).text = getString(R.string.lblAreYouSureSendImagesToValidation)
        // Listeners are attached after builder.c() because each of them needs alert.
        confirmView.findViewById<ImageView>(R.id.imgCloseAlert).setOnClickListener(
            DialogClickListener(alert, 9)
        )
        confirmView.findViewById<Button>(R.id.btnConfirm).setOnClickListener(
            UploadClickListener(this, alert)
        )
        confirmView.findViewById<Button>(R.id.btnCancel).setOnClickListener(
            DialogClickListener(alert, 10)
        )

    }

    fun uploadSelfie() {
        val dialog: ProgressDialog = ProgressDialog(this)
        dialog.setTitle(getString(R.string.lblUploadingSelfiePhoto))
        // Back cannot dismiss the progress dialog while the upload runs.
        dialog.setCancelable(false)
        dialog.show()
        val storagePath: String = App.SessionManager.storageConfig.basePath
        val uploadPath: String = "/users/" + App.SessionManager.user.id
        val selfiePath: String = "/id-selfie.jpg"
        // For example, basePath "base" and user id 7 give "base/users/7/id-selfie.jpg".
        val remote: String = storagePath + uploadPath + selfiePath
        // The selfie field now holds the remote path even before the upload finishes. The local
        // image stays in uploadUri.
        viewModel.c.identificationSelfie = remote
        // onCreate always sets uploadUri, so it is non-null here once the activity has been
        // created.
        val uri: Uri = uploadUri!!
        // Starts the upload of the selfie to the storage path
        val reference: mb.j_2 = mb.c_2.b().d().d(remote)
        com.google.android.gms.common.internal.f_2.b(true, "uri cannot be null")
        val task = z_2(reference, null, uri, null)
        if (task.G(2, false)) {
            task.K()
        }
        task.v(UploadCallback(this, 2))
        task.t(UploadErrorCallback(this, remote, 2))
        UploadProgressListener.attach(dialog, 8, task, dialog, 8)
    }

    override fun M(): Boolean {
        finish()
        return true
    }



}
