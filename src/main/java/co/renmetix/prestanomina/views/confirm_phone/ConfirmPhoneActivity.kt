/*
 * Runs the phone confirmation step: four code fields are each watched by their own TextWatcher,
 * and activateAccount submits the code through PhoneVerifyViewModel, which is also bound to the
 * layout. On success the session's pending flag is cleared, and the task is replaced by a home
 * screen or the user-name screen, chosen by the "finish" extra. A 60-second ResendCountdown hides
 * the resend label. It starts in onCreate and again whenever onResume sees that the session phone
 * has changed. Back presses are ignored.
 */
package co.renmetix.prestanomina.views.confirm_phone

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.liveData
import app.model.ApiException
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.investor.MelbeRiaActivity
import co.renmetix.prestanomina.views.main.MainActivity
import co.renmetix.prestanomina.views.user.change_phone.ChangePhoneActivity
import co.renmetix.prestanomina.views.user.user_name.UserNameActivity
import confirmphone.Code1TextWatcher
import confirmphone.Code2TextWatcher
import confirmphone.Code3TextWatcher
import app.confirmphone.CodeTextWatcher
import confirmphone.ConfirmClickListener
import app.confirmphone.PhoneVerifyViewModel
import app.confirmphone.ViewModelFactory
import app.databinding.ActivationCodeBindingBase
import dialogs.DialogButtons
import dialogs.DismissDialogListener
import base.ProgressDialogBuilder
import app.loans.ui.AlertDialogBuilder
import app.loans.ui.LoanTextFormats

class ConfirmPhoneActivity : AppCompatActivity() {

    /**
     * Cancelled in onDestroy so that its ticks stop touching this activity's views.
     */
    private val resendTimer = ResendCountdown()

    lateinit var viewModel: PhoneVerifyViewModel

    var returnToMain = false
    /**
     * Last phone number seen; onResume compares it with the session to detect a change.
     */
    var currentPhone = ""

    /**
     * Submits the code inside a liveData builder block, which runs only while the LiveData is
     * observed, so the empty observer at the end is what starts it. An ApiException shows its
     * message in an alert. The finally step emits null and dismisses the progress dialog whether
     * or not submission succeeded.
     */
    fun activateAccount(view: View) {
        val progress = ProgressDialogBuilder(this@ConfirmPhoneActivity).create(false, null)
        progress?.show()
        val call = liveData<Void?> {
            try {
                viewModel.submitCode()
                // Reached only when submitCode returns without throwing; onCreate set the flag to
                // true.
                App.SessionStore.setPending(false)
                // With returnToMain true, investors go to MelbeRiaActivity and everyone else to
                // MainActivity.
                val nextActivity =
                    if (returnToMain)
                        Intent(view.context, if (App.SessionStore.getUser().isInvestor) MelbeRiaActivity::class.java else MainActivity::class.java)
                    else
                        Intent(view.context, UserNameActivity::class.java)
                // CLEAR_TASK together with NEW_TASK removes this screen and everything below it,
                // so the user cannot navigate back to confirmation.
                nextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(nextActivity)
            } catch (loginException: ApiException) {
                AlertDialogBuilder(view.context, 0).show(loginException.message)
            } finally {
                emit(null)
                progress?.dismiss()
            }
        }
        // Observing with this activity as owner activates the block above; the observer ignores
        // the emitted null.
        call.observe(this, Observer { })
    }

    /**
     * On return, onResume compares the session phone with currentPhone and restarts the countdown
     * if it differs.
     */
    fun changePhone(view: View) {
        val intent = Intent(view.context, ChangePhoneActivity::class.java)
        intent.putExtra("finish", true)
        startActivity(intent)
    }

    /**
     * Shows the shared confirm modal with switch-user texts. The confirm button gets a
     * ConfirmClickListener built from (dialog, activity), the reverse of onSendAgain's argument
     * order, so a different constructor is used.
     */
    fun logout(view: View) {
        val modalDialog =
            LayoutInflater.from(this).inflate(R.layout.modal_confirm, null)
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setView(modalDialog)
        val dialog = alertDialogBuilder.create()

        modalDialog.findViewById<TextView>(R.id.txtAlertTitle).text =
            getString(R.string.lblSwitchUser)
        modalDialog.findViewById<TextView>(R.id.txtAlertBody).text =
            getString(R.string.lblAreYouSureSwitchUser)
        modalDialog.findViewById<ImageView>(R.id.imgCloseAlert)
            .setOnClickListener(DismissDialogListener(dialog, 4))
        modalDialog.findViewById<Button>(R.id.btnConfirm)
            .setOnClickListener(ConfirmClickListener(dialog, this))
        DialogButtons.setupDialogButtons(dialog, 5, modalDialog.findViewById<Button>(R.id.btnCancel))
        dialog.show()
    }

    /**
     * Swaps the resend label for the seconds text, then starts the shared timer.
     */
    fun startResendCountdown() {
        findViewById<TextView>(R.id.txtSecondsLeft).visibility = View.VISIBLE
        findViewById<TextView>(R.id.lblSendCodeAgain).visibility = View.INVISIBLE
        resendTimer.start()
    }

    /**
     * Counts down 60000 ms in 1000 ms steps. onTick shows whole seconds by integer division, so
     * 45500 ms remaining displays 45.
     */
    inner class ResendCountdown : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.txtSecondsLeft).text =
                String.format(
                    getString(R.string.lblCanSendCodeInSecondsAgain),
                    millisUntilFinished / 1000
                )
        }

        /**
         * The resend label reappears only once the countdown ends.
         */
        override fun onFinish() {
            findViewById<TextView>(R.id.txtSecondsLeft).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.lblSendCodeAgain).visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelFactory(0) creates the view model; ViewModelProviders returns the same instance
        // to this activity across configuration changes.
        viewModel = ViewModelProviders.of(this,
            ViewModelFactory(0)
        ).get(PhoneVerifyViewModel::class.java)
        DataBindingUtil.setContentView<ActivationCodeBindingBase>(this, R.layout.activity_confirm_phone)
            .setViewModel(viewModel)

        // When true, confirmation leads home (investors to MelbeRiaActivity). Otherwise it leads to UserNameActivity.
        returnToMain = intent.getBooleanExtra("finish", false)

        // Recorded before the first onResume, so that call sees no change and does not restart the
        // countdown started below.
        currentPhone = App.SessionStore.getUser().phone

        findViewById<EditText>(R.id.txtCode1).addTextChangedListener(Code1TextWatcher(this))

        findViewById<EditText>(R.id.txtCode2).addTextChangedListener(Code2TextWatcher(this))

        findViewById<EditText>(R.id.txtCode3).addTextChangedListener(Code3TextWatcher(this))

        findViewById<EditText>(R.id.txtCode4).addTextChangedListener(CodeTextWatcher(this))
        startResendCountdown()
        // Marks the session as awaiting confirmation until activateAccount succeeds.
        App.SessionStore.setPending(true)
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume so the header shows the current country code and formatted
        // phone after a phone change.
        findViewById<TextView>(R.id.lblInfoDetail).text =
            String.format(
                getString(R.string.lblAccountActivateHeader),
                App.SessionStore.getCountrySettings().countryCode,
                LoanTextFormats.formatPhone(App.SessionStore.getUser().phone)
            )
        // A changed phone means a new code is expected, so the countdown runs again.
        if (currentPhone != App.SessionStore.getUser().phone) {
            currentPhone = App.SessionStore.getUser().phone
            startResendCountdown()
        }
    }

    /**
     * The empty override means a back press does nothing on this screen.
     */
    override fun onBackPressed() {
        // disabled
    }

    override fun onDestroy() {
        // Cancels before super so that no further ticks reach views being torn down.
        resendTimer.cancel()
        super.onDestroy()
    }

    /*
    Asks for confirmation before sending the code again.
     */
    fun onSendAgain(view: View) {
        val modalDialog =
            LayoutInflater.from(this).inflate(R.layout.modal_confirm, null)
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setView(modalDialog)
        val dialog = alertDialogBuilder.create()
        modalDialog.findViewById<TextView>(R.id.txtAlertTitle).text =
            getString(R.string.lblSendCodeAgain)
        modalDialog.findViewById<TextView>(R.id.txtAlertBody).text =
            getString(R.string.lblAreYouSureSendCodeAgain)
        modalDialog.findViewById<ImageView>(R.id.imgCloseAlert)
            .setOnClickListener(DismissDialogListener(dialog, 6))
        // The argument order (activity, dialog) selects the constructor distinct from the one used
        // in logout.
        modalDialog.findViewById<Button>(R.id.btnConfirm)
            .setOnClickListener(ConfirmClickListener(this, dialog))
        DialogButtons.setupDialogButtons(dialog, 7, modalDialog.findViewById<Button>(R.id.btnCancel))
        dialog.show()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
