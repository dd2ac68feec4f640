/*
 * Finishes the push-token step of the log-in and sign-up screens. It stores the token, or null
 * when the task failed, in that screen's view model. It then starts the matching request coroutine
 * in a liveData block, which the screen observes with VoidResultListener.
 */
package login.coroutines

import android.app.Dialog
import android.view.View
import androidx.lifecycle.liveData
import app.signup.SignUpCoroutine
import co.renmetix.prestanomina.views.login_password.LoginPasswordActivity
import co.renmetix.prestanomina.views.password.PasswordActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult

/**
 * Push-token listener of the log-in and sign-up buttons: stores the token, then runs the request.
 */
class LoginListener : OnCompleteListener<InstanceIdResult> {

    /**
     * Held as Any so one field fits both screens. The two constructors are its only writers, so
     * onComplete's when always matches one branch.
     */
    private val activity: Any
    private val view: View
    private val progressDialog: Dialog?

    constructor(activity: LoginPasswordActivity, view: View, progressDialog: Dialog?) {
        this.activity = activity
        this.view = view
        this.progressDialog = progressDialog
    }

    constructor(activity: PasswordActivity, view: View, progressDialog: Dialog?) {
        this.activity = activity
        this.view = view
        this.progressDialog = progressDialog
    }

    override fun onComplete(task: Task<InstanceIdResult>) {
        // A failed token task still lets the request run, without a token.
        val token = if (task.isSuccessful) task.result?.token else null
        when (val host = activity) {
            is LoginPasswordActivity -> {
                // Log-in keeps the token on its API object, while sign-up keeps it on the user
                // data being registered.
                host.viewModel.api.pushNotificationToken = token
                // Here this is the LiveDataScope, through which the coroutine can emit to the
                // observer.
                liveData<Void?> { loginCoroutine(this, host, view, progressDialog) }
                    .observe(host, VoidResultListener)
            }
            is PasswordActivity -> {
                host.viewModel.userData.pushNotificationToken = token
                // SignUpCoroutine is built from the screen data and then invoked with the
                // LiveDataScope.
                liveData<Void?> { SignUpCoroutine(host, view, progressDialog)(this) }
                    .observe(host, VoidResultListener)
            }
        }
    }
}
