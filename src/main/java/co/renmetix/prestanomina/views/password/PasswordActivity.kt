/*
 * Runs the password screen of sign-up. onCreate binds a SignUpViewModel, applies the UserInfo from
 * the "user" extra to its userData, and attaches watchers to the password and confirm fields plus
 * link listeners to the terms and privacy labels. enterCode toggles an optional registration-code
 * field, recorded in codeVisible. signUp rejects an empty code only while that field is shown,
 * restores the field's normal style, then shows a progress dialog and requests the Firebase
 * instance id, handing the completed task to LoginListener as the login screen does.
 */
package co.renmetix.prestanomina.views.password

import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.account.UserInfo
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.iid.FirebaseInstanceId
import app.contract.viewmodel.ViewModelFactory
import base.ProgressDialogBuilder
import app.signup.SignUpViewModel
import app.signup.PasswordTextWatcher
import app.signup.ConfirmPasswordTextWatcher
import app.signup.LinkClickListener
import app.databinding.ChangePasswordBinding
import app.loans.ui.AlertDialogBuilder
import login.coroutines.LoginListener

class PasswordActivity : AppCompatActivity(){

    lateinit var viewModel: SignUpViewModel
    /**
     * Changed only by enterCode and read by signUp to decide whether the code is required.
     */
    var codeVisible = false

    var savedPassword = ""

    companion object{
        @JvmField val DEFAULT_VALUE = 0
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Each call flips the state: the label text swaps between lblDontHaveCode and
     * lblHaveRegisterCode, and the code label and field are shown or hidden together.
     */
    fun enterCode(view: View){
        if(!codeVisible){
            findViewById<TextView>(co.renmetix.prestanomina.R.id.lblHaveRegisterCode).text = getString(co.renmetix.prestanomina.R.string.lblDontHaveCode)
            findViewById<TextView>(co.renmetix.prestanomina.R.id.lblRegisterCode).visibility = View.VISIBLE
            findViewById<EditText>(co.renmetix.prestanomina.R.id.txtCode).visibility = View.VISIBLE
            codeVisible = true
        }
        else{
            findViewById<TextView>(co.renmetix.prestanomina.R.id.lblHaveRegisterCode).text = getString(co.renmetix.prestanomina.R.string.lblHaveRegisterCode)
            // GONE rather than INVISIBLE, so the hidden field takes no layout space.
            findViewById<TextView>(co.renmetix.prestanomina.R.id.lblRegisterCode).visibility = View.GONE
            findViewById<EditText>(co.renmetix.prestanomina.R.id.txtCode).visibility = View.GONE
            codeVisible = false
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this, ViewModelFactory(
            7)
        ).get(SignUpViewModel::class.java)
        val binding: ChangePasswordBinding = DataBindingUtil.setContentView(this,
            co.renmetix.prestanomina.R.layout.activity_password
        )
            binding.setViewModel(viewModel)
        // The cast throws if the "user" extra is missing or not a UserInfo.
        binding.viewModel!!.userData.applySession(intent.getSerializableExtra("user") as UserInfo)

        setSupportActionBar(findViewById(co.renmetix.prestanomina.R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        findViewById<TextInputEditText>(co.renmetix.prestanomina.R.id.txtPassword).addTextChangedListener(
            PasswordTextWatcher(this)
        )

        findViewById<EditText>(co.renmetix.prestanomina.R.id.txtConfirmPassword).addTextChangedListener(
            ConfirmPasswordTextWatcher(this)
        )

        // The two labels share LinkClickListener and differ only by the second argument, 0 for
        // terms and 1 for privacy.
        findViewById<TextView>(co.renmetix.prestanomina.R.id.lblAcceptTermsConditions).setOnClickListener(
            LinkClickListener(this, 0)
        )
        findViewById<TextView>(co.renmetix.prestanomina.R.id.lblAcceptPrivacy).setOnClickListener(
            LinkClickListener(this, 1)
        )
    }



    fun signUp(view: View){


        // A hidden code field is never checked, even if it still holds text.
        if(codeVisible){
            val text = findViewById<EditText>(co.renmetix.prestanomina.R.id.txtCode).text
            if(text.isEmpty()){

                val context = view.context
                val element = findViewById<EditText>(co.renmetix.prestanomina.R.id.txtCode)
                // Marks the empty field with the error background before showing the alert.
                element.background = context.getDrawable(co.renmetix.prestanomina.R.drawable.btn_rounded_error)
                // Converts 16 dp to pixels, rounding to the nearest: at density 2.0, 16 * 2.0 +
                // 0.5 = 32.5, which truncates to 32.
                val pixels = (16 * context.resources.displayMetrics.density + 0.5f).toInt()
                // Padding is set after the background, since setting a background drawable can
                // replace the view's padding with the drawable's own.
                element.setPadding(pixels, 0, pixels, 0)

                val alert = AlertDialogBuilder(view.context,
                    0
                )
                // Returning here stops sign-up before the progress dialog or the Firebase request.
                alert.setMessage(getString(co.renmetix.prestanomina.R.string.lblRegisterCodeRequired))
                return
            }
        }


        // Runs on every call that passes the check, resetting the normal background and padding
        // whether or not the field had been marked.
        val context = view.context
        val element = findViewById<EditText>(co.renmetix.prestanomina.R.id.txtCode)
        element.background = context.getDrawable(co.renmetix.prestanomina.R.drawable.btn_rounded)
        val pixels = (16 * context.resources.displayMetrics.density + 0.5f).toInt()
        element.setPadding(pixels, 0, pixels, 0)


        val pdb = ProgressDialogBuilder(this)
        val pd = pdb.create(false, null)
        pd?.show()


        // The instance id is fetched asynchronously; LoginListener receives the completed task
        // with the view and the possibly null dialog.
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(
                LoginListener(this, view, pd)
            )
    }
}
