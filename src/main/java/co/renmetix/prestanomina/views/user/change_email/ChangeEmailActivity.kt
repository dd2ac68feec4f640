package co.renmetix.prestanomina.views.user.change_email

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.model.ApiException
import changeemail.ChangeEmailViewModel
import co.renmetix.prestanomina.R
import creator.IndexedFactory
import app.databinding.ProfileFieldBinding
import h.j_2
import h.w_2
import app.loans.ui.AlertDialogBuilder
import user.IUser
import z0.t_2
import z0.x_2

/**
 * User email change view.
 */
class ChangeEmailActivity : j_2() {

    lateinit var viewModel: ChangeEmailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Look up the view model in the store, creating and storing it when missing
        val factory: x_2.b_2 = IndexedFactory(9)
        val store = y()
        // Local and anonymous classes have no canonical name, so they cannot form a key.
        val canonicalName = ChangeEmailViewModel::class.java.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // Same key format as the ViewModelProvider default key, so provider lookups for this class
        // share the stored instance.
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
        var model = store.a[key]
        if (ChangeEmailViewModel::class.java.isInstance(model)) {
            if (factory is x_2.e_2) {
                factory.b(model)
            }
        } else {
            model = if (factory is x_2.c_2) factory.c(key, ChangeEmailViewModel::class.java) else factory.a(ChangeEmailViewModel::class.java)
            // put returns any previous model under this key; a() is called on it before it is
            // dropped.
            store.a.put(key, model)?.a()
        }
        // Throws ClassCastException if the factory returns another type.
        viewModel = model as ChangeEmailViewModel

        val binding: ProfileFieldBinding = r0.d_2.e(this, R.layout.activity_change_email)
        binding.fieldViewModel = viewModel

        // Requires a "user" extra; without one the cast of null to IUser throws.
        binding.fieldViewModel!!.userForm.applySession(intent.getSerializableExtra("user") as IUser)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        // Register toolbar as the action bar
        N(toolbar)
        // Enable the Up button
        K()!!.n(false)
        K()!!.m(true)
    }

    /**
     * Closes the screen.
     */
    override fun M(): Boolean {
        finish()
        return true
    }

    /**
     * Asks the view model to change the email and closes the screen on success.
     * On an API error the message is shown and the email field is highlighted when the error is a validation error on it.
     * @param view the view on which the user has performed the click/tap
     */
    fun changeEmail(view: View) {
        val progress = w_2(this@ChangeEmailActivity).n(false, null)
        progress?.show()
        g.b_2.g<Void?> {
            try {
                viewModel.userForm.changeEmail()
                // emit an empty value to the observer
                a(null)
                finish()
            } catch (e: ApiException) {
                // The form is reset to the normal background before the error check below.
                AlertDialogBuilder(view.context, 0).showMessage(e.message)

                val context = view.context
                val txtEmail = findViewById<EditText>(R.id.txtEmail)

                // A new background can replace the view's padding with the drawable's own, so
                // padding is set again afterwards.
                txtEmail.background = b0.a_2.b_2.b(context, R.drawable.btn_rounded)
                val scale = context.resources.displayMetrics.density
                // Rounds to the nearest pixel: at density 1.3, 16 dp is 20.8, plus 0.5 gives 21.
                val dp16AsPixels = (16f * scale + 0.5f).toInt()
                txtEmail.setPadding(dp16AsPixels, 0, dp16AsPixels, 0)

                // Only a validation error on the "email" field gets the error background; other
                // errors keep the normal one.
                if (e.kind == ApiException.ErrorKind.VALIDATION && e.field == "email") {
                    val txtEmail = findViewById<EditText>(R.id.txtEmail)

                    txtEmail.background = b0.a_2.b_2.b(context, R.drawable.btn_rounded_error)

                    val scale = context.resources.displayMetrics.density
                    val dp16AsPixels = (16f * scale + 0.5f).toInt()
                    txtEmail.setPadding(dp16AsPixels, 0, dp16AsPixels, 0)
                }
            } finally {
                // Runs on success, on ApiException and on any other exception, so the progress
                // dialog is dismissed in every case.
                a(null)
                progress?.dismiss()
            }
        }.d(this, ChangeEmailResultObserver)
    }

    /**
     * Ignores the emitted value; all effects happen inside the task block.
     */
    object ChangeEmailResultObserver : t_2<Void?> {
        override fun a(aValue: Void?) {

        }
    }
}
