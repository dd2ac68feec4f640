/*
 * Runs the password-login screen. onCreate builds a LoginDataSource through ViewModelFactory,
 * binds it to the layout and applies the UserInfo from the "user" intent extra to its api. login
 * shows a progress dialog and requests the Firebase instance id, then hands the completed task,
 * the clicked view and the dialog to LoginListener. gotoRecoverPassword opens a confirm modal that
 * names the session's formatted phone number. Both handlers read viewModel, so they only work
 * after onCreate has assigned it.
 */
package co.renmetix.prestanomina.views.login_password

import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.account.UserInfo
import com.google.firebase.iid.FirebaseInstanceId
import app.confirmphone.ViewModelFactory
import app.contract.signature.ConfirmClickListener
import base.ProgressDialogBuilder
import app.databinding.VerifyCodeBinding
import app.loans.ui.LoanTextFormats
import login.coroutines.LoginListener
import login.coroutines.LoginDataSource

class LoginPasswordActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: LoginDataSource

    companion object{
        @JvmField val DEFAULT_VALUE = 0
    }

    fun gotoRecoverPassword(view: View){
        val dialogView = LayoutInflater.from(this).inflate(co.renmetix.prestanomina.R.layout.modal_confirm, null)
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setView(dialogView)

        // show() returns the AlertDialog, so the close and cancel listeners below can dismiss it;
        // the views are found on dialogView, not on the activity.
        val alertDialog = dialogBuilder.show()
        val txtTitle = dialogView.findViewById(co.renmetix.prestanomina.R.id.txtAlertTitle) as TextView
        txtTitle.text = getString(co.renmetix.prestanomina.R.string.lblForgotMyPassword)
        val txtBody = dialogView.findViewById(co.renmetix.prestanomina.R.id.txtAlertBody) as TextView
        // The phone comes from viewModel.api, which onCreate filled through applySession;
        // formatPhone's result fills the placeholder in msgRecoverPasswordSMS.
        txtBody.text = String.format(getString(co.renmetix.prestanomina.R.string.msgRecoverPasswordSMS), LoanTextFormats.formatPhone(viewModel.api.phone))

        val ibCancel = dialogView.findViewById(co.renmetix.prestanomina.R.id.imgCloseAlert) as ImageView
        ibCancel.setOnClickListener{
            alertDialog.dismiss()
        }


        val btnConfirm = dialogView.findViewById(co.renmetix.prestanomina.R.id.btnConfirm) as Button
        // Confirm gets the dialog, this activity and the view that opened the modal; the close
        // icon and cancel button only dismiss.
        btnConfirm.setOnClickListener(ConfirmClickListener(alertDialog, this, view))

        val btnCancel = dialogView.findViewById(co.renmetix.prestanomina.R.id.btnCancel) as Button
        btnCancel.setOnClickListener{
            alertDialog.dismiss()
        }

    }


    fun login(view: View){
        val pdb = ProgressDialogBuilder(this)
        // create may return null, so the dialog is shown with a safe call and passed on to
        // LoginListener as is.
        val pd = pdb.create(false, null)
        pd?.show()

        // instanceId is an asynchronous Task; the listener runs once it completes, whether it
        // succeeded or failed.
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(
                LoginListener(this, view, pd)
            )
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider keeps one LoginDataSource per activity scope, so it survives
        // configuration changes.
        viewModel = ViewModelProvider(this, ViewModelFactory(
            7)
        ).get(LoginDataSource::class.java)

        val binding: VerifyCodeBinding = DataBindingUtil.setContentView(this, co.renmetix.prestanomina.R.layout.activity_login_password)
        binding.setViewModel(viewModel)
        // The cast throws if the "user" extra is absent or not a UserInfo, so callers must always
        // supply it.
        binding.viewModel!!.api.applySession(intent.getSerializableExtra("user") as UserInfo)

        setSupportActionBar(findViewById(co.renmetix.prestanomina.R.id.toolbar))
        // The !! holds because setSupportActionBar was called just above.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

    }

}
