/*
 * Profile screen that binds a ProfileViewModel to its layout and shows or hides action buttons by
 * the session user's employee and employer flags. It fetches the user again every time it resumes.
 * Handlers that take a View open the email, password, phone, companies and ID screens. Two of them
 * instead show a code-entry dialog whose confirm button goes to ConfirmRegisterCodeListener. The
 * edit menu item and changeEmail both send viewModel.profileStore.snapshot() as the "user" extra,
 * so the view model must be set in onCreate before any of them runs.
 */
package co.renmetix.prestanomina.views.user.profile

import dialogs.DismissDialogListener
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.user.change_email.ChangeEmailActivity
import co.renmetix.prestanomina.views.user.change_password.ChangePasswordActivity
import co.renmetix.prestanomina.views.user.change_phone.ChangePhoneActivity
import co.renmetix.prestanomina.views.user.companies.EmployeeCompaniesActivity
import co.renmetix.prestanomina.views.user.profile_edit.ProfileEditActivity
import co.renmetix.prestanomina.views.user.select_id.SelectIdActivity
import app.confirmphone.ViewModelFactory
import base.BaseActivity
import base.ProgressDialogBuilder
import profile.ConfirmRegisterCodeListener
import profile.DiscardCallback
import profile.GetUserCall
import profile.ProfileViewModel
import kotlinx.android.synthetic.main.activity_profile.*
import kotlinx.android.synthetic.main.modal_register_code.view.*
import app.databinding.AbstractDetailBinding
import app.loans.ui.AlertDialogBuilder

class ProfileActivity : BaseActivity() {

    lateinit var viewModel: ProfileViewModel
    var editMenuItem: MenuItem? = null

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Returns false for empty or whitespace-only text, after showing the required-code message and
     * switching the field to the error background. Replacing the background can also replace the
     * padding, so 16dp of horizontal padding is set again; e.g. density 2.0 gives 16*2+0.5 = 32.5,
     * truncated to 32 px.
     */
    fun validateRequiredText(editText: EditText): Boolean {
        if (editText.text.toString().trim().isEmpty()) {
            AlertDialogBuilder(this, 0).showMessage(getString(R.string.lblCodeIsRequired))
            editText.background = ContextCompat.getDrawable(this, R.drawable.btn_rounded_error)
            val px = (16 * resources.displayMetrics.density + 0.5f).toInt()
            editText.setPadding(px, 0, px, 0)
            return false
        }

        return true
    }

    fun changeEmail(view: View) {
        val intent = Intent(view.context, ChangeEmailActivity::class.java)
        intent.putExtra("user", viewModel.profileStore.snapshot())
        startActivity(intent)
    }

    fun changePassword(view: View) {
        val intent = Intent(view.context, ChangePasswordActivity::class.java)
        startActivity(intent)
    }

    fun changePhone(view: View) {
        val intent = Intent(view.context, ChangePhoneActivity::class.java)
        startActivity(intent)
    }

    /**
     * Shows the register-code modal with the layout's own title and body. The dialog returned by
     * show() is handed to each listener so they can dismiss it. The final 1 given to
     * ConfirmRegisterCodeListener is what sets this flow apart from joinCompany, which passes 0.
     */
    fun changeUserType(view: View) {
        AlertDialog.Builder(this)
            .let {
                val modal = LayoutInflater.from(this).inflate(R.layout.modal_register_code, null)
                it.setView(modal)
                val dialog = it.show()
                modal.imgCloseAlert.setOnClickListener(DismissDialogListener(dialog, 7))
                modal.btnConfirm.setOnClickListener(ConfirmRegisterCodeListener(this, modal, dialog, view, 1))
                modal.btnCancel.setOnClickListener(DismissDialogListener(dialog, 8))
            }
    }

    fun companies(view: View) {
        val intent = Intent(view.context, EmployeeCompaniesActivity::class.java)
        startActivity(intent)
    }

    fun joinCompany(view: View) {
        AlertDialog.Builder(this)
            .let {
                val modal = LayoutInflater.from(this).inflate(R.layout.modal_register_code, null)
                it.setView(modal)
                val dialog = it.show()
                // Same modal as changeUserType, with the title and body replaced by the
                // link-company texts.
                modal.lblAlertTitle.text = getString(R.string.lblLinkCompany)
                modal.txtAlertBody.text = getString(R.string.lblJoinCompanyMsg)
                modal.imgCloseAlert.setOnClickListener(DismissDialogListener(dialog, 5))
                modal.btnConfirm.setOnClickListener(ConfirmRegisterCodeListener(this, modal, dialog, view, 0))
                modal.btnCancel.setOnClickListener(DismissDialogListener(dialog, 6))
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this, ViewModelFactory(10)).get(ProfileViewModel::class.java)
        val binding: AbstractDetailBinding = DataBindingUtil.setContentView(this, R.layout.activity_profile)
        binding.viewModel = viewModel

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar!!.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(true)

        // A user can be both employee and employer, in which case both checks apply. The employer
        // check only ever makes btnJoinCompany visible and never hides it.
        val user = App.SessionStore.getUser()
        if (!user.isEmployee) {
            btnId.visibility = View.GONE
            btnCompanies.visibility = View.GONE
            btnChangeUserType.visibility = View.GONE
        }
        if (user.isEmployer) {
            btnJoinCompany.visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)
        editMenuItem = menu.getItem(0)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.nav_edit) {
            val intent = Intent(this, ProfileEditActivity::class.java)
            intent.putExtra("user", viewModel.profileStore.snapshot())
            startActivity(intent)
            true
        } else
            super.onOptionsItemSelected(item)
    }

    /**
     * Runs on every return to this screen, including after the edit and change screens, so the
     * user is fetched again each time. build may return null, hence the safe call. The GetUserCall
     * instance is invoked with the liveData scope, which starts only once observe registers an
     * active observer.
     */
    override fun onResume() {
        super.onResume()
        val dialog = ProgressDialogBuilder(this).build(false, null)
        dialog?.show()
        liveData<Void?> { GetUserCall(this@ProfileActivity, this@ProfileActivity, dialog)(this) }
            .observe(this, DiscardCallback)
    }

    fun uploadId(view: View) {
        val intent = Intent(view.context, SelectIdActivity::class.java)
        startActivity(intent)
    }

    companion object {

        const val defaultCode = 0
    }
}
