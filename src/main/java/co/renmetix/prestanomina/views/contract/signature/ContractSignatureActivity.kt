/*
 * Collects a handwritten signature for a loan and submits it in the way chosen by the "action"
 * intent extra. sign branches on that action: "takeLoan" opens a confirm modal handled by
 * UploadClickListener, "addLoan" and "acceptLoan" open a password modal handled by
 * ConfirmClickListener, and anything else returns to MainActivity. uploadVideo uploads the
 * repository's requestVideo to Firebase Storage when one is set, and otherwise goes straight to
 * acceptRequest. acceptRequest stores the signature as a JPEG data URI in the repository, asks the
 * repository to accept the request, and on success clears the task back to MainActivity. viewModel
 * and action are both assigned in onCreate, and every later step reads them.
 */
package co.renmetix.prestanomina.views.contract.signature

import androidx.lifecycle.ViewModelProvider
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.liveData
import app.address.coroutines.UploadFailureHandler
import app.contract.signature.ConfirmClickListener
import app.contract.signature.ContractSignatureViewModelFactory
import app.contract.signature.SignatureViewModel
import app.contract.viewmodel.ReferenceClickListener
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import app.databinding.SignatureBindingBase
import app.ui.uploads.DismissDialogListener
import app.ui.uploads.UploadClickListener
import app.ui.uploads.UploadProgressListener
import app.webdialog.UploadSuccessListener
import base.BaseActivity
import base.ProgressDialogBuilder
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import loan.LoanView
import co.renmetix.prestanomina.views.main.MainActivity
import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.UploadTask
import java.io.ByteArrayOutputStream
import java.util.Calendar

class ContractSignatureActivity : BaseActivity() {

    /**
     * Assigned in onCreate; the companion helpers read it, so they must not run before onCreate.
     */
    lateinit var viewModel : SignatureViewModel;
    /**
     * Read from the intent in onCreate; selects the branch in sign and the password modal's title.
     */
    var action : String = ""
    /**
     * Set by uploadVideo to the full storage path and also passed to the upload success and
     * failure listeners.
     */
    var videoRoute = ""

    companion object {
        const val defaultValue = 0

        @JvmStatic
        fun ContractSignatureActivity.saveSignature() {
            val signaturePadView = findViewById<SignaturePad>(R.id.signature_pad)
            val signatureBitmap = signaturePadView.signatureBitmap

            val baos = ByteArrayOutputStream()
            // Quality 10 keeps the encoded string small; the bytes become a
            // "data:image/jpeg;base64,..." URI stored in the repository's sign field.
            signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos)

            viewModel
                .categoryRepository
                .sign = "data:image/jpeg;base64,"+
                        Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        }

        @JvmStatic
        fun ContractSignatureActivity.navigateToMain(){
            val mainIntent = Intent(this, MainActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
            // back from MainActivity cannot return to this screen; "tab" 0 is passed along.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainIntent.putExtra("tab", 0);
            startActivity(mainIntent)
        }

        @JvmStatic
        fun ContractSignatureActivity.uploadVideo(action: String) {
            // An empty requestVideo means there is no video to upload, so the request is accepted
            // directly.
            if( viewModel
                    .categoryRepository
                    .requestVideo != ""){

                val pd = ProgressDialog(this);
                pd.setTitle(getString(R.string.lblUploadingVideo))
                pd.setCancelable(false)
                pd.show()

                val storagePath = App.SessionStore.getStorageConfig().storageDir
                // For example, user id 42 at time 1000 gives "/request-loan-video/42/1000.mp4",
                // appended to storageDir; the millisecond timestamp keeps one user's uploads
                // apart.
                val path  = String.format(
                    "/request-loan-video/%s/%s.mp4",
                    App.SessionStore.getUser().idUser,
                    Calendar.getInstance().timeInMillis.toString()
                )

                videoRoute = storagePath+path
                val fileUri = Uri.parse(viewModel
                    .categoryRepository
                    .requestVideo)

                val storageRef = FirebaseStorage.getInstance().reference.child(videoRoute)

                // Inside apply, this is the UploadTask, so the activity is reached through
                // this@uploadVideo.
                storageRef.putFile(fileUri).apply {
                    addOnSuccessListener(UploadSuccessListener(this@uploadVideo, action, videoRoute))
                    addOnFailureListener(UploadFailureHandler(this@uploadVideo,videoRoute))
                    addOnProgressListener(UploadProgressListener(pd, 2))
                    // The unchecked cast makes DismissDialogListener fit the OnCompleteListener
                    // type that an UploadTask expects; it closes the non-cancelable pd when the
                    // upload finishes.
                    @Suppress("UNCHECKED_CAST")
                    addOnCompleteListener(DismissDialogListener(pd, 2) as OnCompleteListener<UploadTask.TaskSnapshot>)
                }
            }else{
                this.acceptRequest(action)
            }
        }
    }

    /**
     * Ignores every value; it exists only so acceptRequest's liveData block has an observer and
     * therefore runs.
     */
    object NoOpCallback: Observer<Void?>{
        override fun onChanged(t: Void?) {

        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * The signature is saved before repository.acceptRequest is called, so the request carries it.
     * A false result shows the incorrect-password message, and an ApiException shows its own
     * message. The finally block always emits and dismisses the loading dialog, even when another
     * exception type propagates.
     */
    fun acceptRequest(action: String){
        val loading:Dialog? = ProgressDialogBuilder(this).createDialog(false, null)
        loading?.show()
        liveData<Void?> {
            try {
                saveSignature()
                if(viewModel.categoryRepository.acceptRequest(action)){
                    navigateToMain()
                } else
                {
                    AlertDialogBuilder(this@ContractSignatureActivity, 0).showMessage(getString(R.string.lblIncorrectPassword))
                }
            }catch (e: ApiException){
                AlertDialogBuilder(this@ContractSignatureActivity, 0).showMessage(e.message)
            }finally {
                emit(null)
                loading?.dismiss()
            }
        }.observe(this, NoOpCallback)
    }

    fun showPasswordModal(){
        val factory = LayoutInflater.from(this)
        val dialogView: View = factory.inflate(R.layout.modal_password, null)
        val dialog: AlertDialog = AlertDialog.Builder(this).setView(dialogView).show()

        val modalTitle : TextView = dialogView.findViewById(R.id.lblAlertTitle)
        // "addLoan" gets the request-loan title; every other action, "acceptLoan" included, gets
        // the accept-request title.
        modalTitle.text = getString(when(action) {
            "addLoan" -> {
                R.string.lblRequestLoan
            }
            else -> {
                R.string.lblAcceptLoanRequest
            }
        })

        val closeModal : ImageView = dialogView.findViewById(R.id.imgCloseAlert)
        closeModal.setOnClickListener{
            dialog.dismiss()
        }

        val btnConfirm: Button  = dialogView.findViewById(R.id.btnConfirm)
        // ConfirmClickListener receives the inflated modal view and the dialog along with this
        // activity.
        btnConfirm.setOnClickListener(ConfirmClickListener(this, dialogView, dialog))

        val btnCancel: Button  = dialogView.findViewById(R.id.btnCancel)
        btnCancel.setOnClickListener{
            dialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, ContractSignatureViewModelFactory(1)).get(SignatureViewModel::class.java)

        // The layout is bound to the same SignatureViewModel, so reading it back through
        // binding.viewModel below reaches the instance that was just set.
        val binding: SignatureBindingBase = DataBindingUtil.setContentView(this, R.layout.activity_contract_signature)
        binding.setViewModel(viewModel)
        val vm =  binding.viewModel!!
        vm.categoryRepository
            .copyFromState(intent.getSerializableExtra("loan") as LoanView)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        action = intent.getStringExtra("action")!!

        val signature: SignaturePad = findViewById(R.id.signature_pad)
        // A stroke enables the sign button at full opacity and hides the "sign here" label;
        // clearing dims the button to 0.25, disables it and shows the label again.
        signature.setOnSignedListener(object: SignaturePad.OnSignedListener {
            override fun onStartSigning() {
            }

            override fun onSigned() {
                findViewById<TextView>(R.id.lblSignHere).visibility = View.GONE
                findViewById<Button>(R.id.btnSign).isEnabled = true
                findViewById<Button>(R.id.btnSign).alpha = 1.0f
            }

            override fun onClear() {
                findViewById<TextView>(R.id.lblSignHere).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnSign).isEnabled = false
                findViewById<Button>(R.id.btnSign).alpha = 0.25f
            }
        })
        val btnClean = findViewById<Button>(R.id.btnClean)
        btnClean.setOnClickListener(ReferenceClickListener(this))
    }

    /**
     * Takes a View so it can serve as a click handler; the view itself is not used. Any action
     * other than the three named ones returns to MainActivity without submitting anything.
     */
    fun sign(view: View) {
        when(action) {
            "takeLoan" -> {
                val factory = LayoutInflater.from(this)
                val dialogView: View = factory.inflate(R.layout.modal_confirm, null)
                val dialog: AlertDialog = AlertDialog.Builder(this).setView(dialogView).show();

                val modalTitle : TextView = dialogView.findViewById(R.id.txtAlertTitle)
                modalTitle.text = getString(R.string.lblTakeLoan)

                val modalBody: TextView  = dialogView.findViewById(R.id.txtAlertBody)
                modalBody.text = getString(R.string.lblAyeYouSureToTakeThisLoan)

                val closeModal : ImageView = dialogView.findViewById(R.id.imgCloseAlert)
                closeModal.setOnClickListener{
                    dialog.dismiss()
                }

                val btnConfirm: Button  = dialogView.findViewById(R.id.btnConfirm)
                // UploadClickListener receives the confirm dialog and this activity.
                btnConfirm.setOnClickListener(UploadClickListener(dialog, this))

                val btnCancel: Button  = dialogView.findViewById(R.id.btnCancel)
                btnCancel.setOnClickListener{
                    dialog.dismiss()
                }
            }
            "addLoan" -> {
                showPasswordModal()
            }
            "acceptLoan" -> {
                showPasswordModal()
            }
            else -> {
                navigateToMain()
            }
        }
    }
}
