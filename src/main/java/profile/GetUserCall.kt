/*
 * Loads the current user's profile, writes it into the profile screen's text fields and copies
 * company type, company, gender and civil status into the view model's profileStore. It then
 * fetches the session user's official identification and sets the ID button from its status. On
 * ApiException it shows an error dialog. In every case it then emits null to the scope and
 * dismisses the optional progress dialog.
 */
package profile

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import app.loans.ui.AlertDialogBuilder
import app.loans.ui.LoanTextFormats
import app.model.ApiException
import app.solver.civilStatusText
import app.solver.genderText
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveDataScope
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.app.CivilStatus
import co.renmetix.prestanomina.app.EGender
import co.renmetix.prestanomina.views.user.profile.ProfileActivity
import java.text.SimpleDateFormat
import java.util.Locale

class GetUserCall(
    private val activity: ProfileActivity,
    private val context: Context,
    private val dialog: Dialog?
) {
    /**
     * The view writes here must run on the main thread, so the coroutine calling this has to run
     * there.
     */
    suspend operator fun invoke(scope: LiveDataScope<Void?>) {
        try {
            val vm = activity.viewModel
            val user = vm.profileStore.getUser()
            activity.findViewById<TextView>(R.id.txtPhone).text = LoanTextFormats.formatPhone(user.user.phoneNumber)
            activity.findViewById<TextView>(R.id.txtName).text = user.name
            activity.findViewById<TextView>(R.id.txtSurname).text = user.surname
            // A missing company type falls back to "PrivateInitiative", and a missing company
            // becomes an empty string.
            vm.profileStore.companyType = user.user.companyType ?: "PrivateInitiative"
            vm.profileStore.company = user.company ?: ""
            activity.findViewById<TextView>(R.id.txtEmail).text = user.email
            activity.findViewById<TextView>(R.id.txtRFC).text = user.rfc
            activity.findViewById<TextView>(R.id.txtCURP).text = user.curp
            // Day/month/year in the default locale, so 5 March 1990 shows as "05/03/1990"; a null
            // birthdate gives an empty text.
            activity.findViewById<TextView>(R.id.txtBirthDate).text =
                user.birthdate?.let { SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it) }
                    ?: ""
            // A profile without gender or civil status shows an empty text.
            activity.findViewById<TextView>(R.id.txtGender).text =
                user.gender?.let { EGender.valueOf(it.replaceFirstChar { c -> c.titlecase(Locale.ROOT) })
                    .genderText(activity) } ?: ""
            // The first character is title-cased before valueOf, so "single" becomes "Single";
            // valueOf needs an exact constant name, and only ApiException is caught below.
            activity.findViewById<TextView>(R.id.txtCivilStatus).text =
                user.civilStatus?.let { CivilStatus.valueOf(it.replaceFirstChar { c -> c.titlecase(Locale.ROOT) })
                    .civilStatusText(activity) } ?: ""
            // The raw strings are stored, not the display texts, with null stored as an empty
            // string.
            vm.profileStore.gender = user.gender ?: ""
            vm.profileStore.civilStatus = user.civilStatus ?: ""
            activity.findViewById<TextView>(R.id.txtDependents).text = user.dependents

            // check if user has validated
            // their ID
            val identification = vm.repository.getOfficialIdentification(
                App.SessionStore.getUser().idUser
            )
            // A null identification leaves validating null, so none of the branches runs and the
            // button keeps its text.
            val validating = identification?.getStatus()
            // Once validated, the ID button is disabled and turned green, the edit menu is hidden
            // and the change-email button is shown.
            if (validating == "Validated") {
                activity.findViewById<TextView>(R.id.btnId).text =
                    activity.getString(R.string.lblVerifiedIdentity)
                activity.findViewById<TextView>(R.id.btnId).setTextColor(
                    ContextCompat.getColor(activity.applicationContext, R.color.ocean_green)
                )
                activity.findViewById<TextView>(R.id.btnId).isEnabled = false
                activity.editMenuItem?.isVisible = false
                activity.findViewById<TextView>(R.id.btnChangeEmail).visibility = View.VISIBLE
            } else if (validating == "Validating")
                activity.findViewById<TextView>(R.id.btnId).text =
                    activity.getString(R.string.lblValidatingID)
            else if (validating == "Rejected")
                // the rejection reason is read but not shown
                identification?.getReasonReject()

        } catch (e: ApiException) {
            // The finally block still runs after the error dialog is shown.
            AlertDialogBuilder(context, 0).showError(e.message)
        }
        finally {
            // tell the observer that the call has finished
            scope.emit(null)
            // The progress dialog is dismissed only after the emit, so it stays visible until the
            // observer has been signalled.
            dialog?.dismiss()
        }
    }
}
