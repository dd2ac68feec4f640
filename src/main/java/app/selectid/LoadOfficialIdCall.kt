/*
 * Fetches the session user's official identification inside a LiveData coroutine and adjusts the
 * select-ID screen to match its status. A Rejected status reveals the rejection label and reason.
 * A Validating status retitles the header texts and hides both the ID and passport choices. API
 * errors show an alert. Whatever the outcome, the call emits null once and then closes the
 * progress dialog.
 */
package app.selectid

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.user.select_id.SelectIdActivity
import androidx.lifecycle.LiveDataScope

class LoadOfficialIdCall(
    private val activity: SelectIdActivity, private val context: Context, private val dialog: Dialog?
) {

    suspend operator fun invoke(scope: LiveDataScope<Void?>) {
        try {
            val id =
                activity.viewModel.idRepository.getOfficialIdentification(App.SessionStore.getUser().idUser)

            // Statuses are matched as exact strings, so a null result or any other status leaves
            // the screen as laid out.
            if (id?.getStatus() == "Rejected") {
                activity.findViewById<TextView>(R.id.lblReasonReject).visibility =
                    View.VISIBLE
                activity.findViewById<TextView>(R.id.txtReasonReject).visibility =
                    View.VISIBLE

                // A missing reason is shown as empty text rather than null.
                activity.findViewById<TextView>(R.id.txtReasonReject).text =
                    id?.getReasonReject() ?: ""
            } else if (id?.getStatus() == "Validating") {
                activity.findViewById<TextView>(R.id.lblMustRegisterId).text =
                    activity.getString(R.string.lblValidatingYourId)
                activity.findViewById<TextView>(R.id.lblRegisterIdHeader).text =
                    activity.getString(R.string.lblSendYourOfficialId)

                // The ID and passport buttons, images and labels are all hidden, so neither can be
                // picked while the status is Validating.
                activity.findViewById<ImageView>(R.id.btnId).visibility = View.GONE
                activity.findViewById<ImageView>(R.id.imgId).visibility = View.GONE
                activity.findViewById<TextView>(R.id.lblIne).visibility = View.GONE

                activity.findViewById<ImageView>(R.id.btnPassport).visibility = View.GONE
                activity.findViewById<ImageView>(R.id.imgPassport).visibility = View.GONE
                activity.findViewById<TextView>(R.id.lblPassport).visibility = View.GONE
            }
        } catch (e: ApiException) {
            // Only ApiException is handled here. Other exceptions propagate after the finally
            // block runs.
            AlertDialogBuilder(context, 0).showMessage(e.message)
        } finally {
            // Signal completion to observers before closing the progress dialog
            scope.emit(null)
            dialog?.dismiss()
        }
    }
}
