/*
 * Fills the main activity's employer screen, inside a LiveData coroutine, from the loan list of
 * the view model's session repository. A non-empty list hides the welcome block and shows the
 * RecyclerView with an EmployerAdapter. An empty list hides the RecyclerView and shows a welcome
 * title built from the session name. An ApiException shows an alert, and the emit and dialog
 * dismissal in finally run in every case.
 */
package app.employeelayout

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.RecyclerView
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import app.ui.loan.EmployerAdapter
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.main.MainActivity

fun loadLoansCall(
        activity: MainActivity,
        context: Context,
        currentDialog: Dialog?
    ): LiveData<Void?> = liveData {

            try {
                val viewModel = activity.viewModel
                val loans = viewModel.sessionRepo.getLoans()
                if (loans.isNotEmpty()) {
                    activity.findViewById<LinearLayout>(R.id.llyWelcomeEmployer).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.rvLoans).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.rvLoans).adapter = EmployerAdapter(loans, viewModel)
                    // The adapter and layout manager are recreated on each non-empty load,
                    // replacing whatever the list showed before.
                    activity.findViewById<RecyclerView>(R.id.rvLoans).layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                        context
                    )
                } else {
                    activity.findViewById<RecyclerView>(R.id.rvLoans).visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.llyWelcomeEmployer).visibility = View.VISIBLE
                    // The title resource is used as a format pattern, and the session name fills
                    // its placeholder.
                    activity.findViewById<TextView>(R.id.txtWelcomeEmployer).text =
                        activity.getString(R.string.lblWelcomeEmployerTitle).format(activity.session.name)
                }
            } catch (e: ApiException) {
                AlertDialogBuilder(context, 0).showMessage(e.message!!)
            } finally {
                emit(null)
                currentDialog?.dismiss()
            }
    }
