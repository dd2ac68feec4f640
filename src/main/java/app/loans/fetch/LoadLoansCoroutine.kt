/*
 * Shows the loans screen in one of three states, depending on the current user's address check and
 * the investor loans on offer. It first asks `viewModel.filters` for the user's address. Any
 * status other than Validated shows the pending-address panel in place of the list. Only when the
 * address is Validated does it fetch loans and fill the list or show the empty state. Whatever the
 * outcome, the progress dialog is dismissed and null is emitted into the given `LiveDataScope`.
 */
package app.loans.fetch

import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveDataScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.model.GetLocation
import app.loan.investor.InvestorTakeAdapter
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import app.model.ValidationResult
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import loan.InvestorLoan

suspend fun loadLoans(
  coroutineScope: LiveDataScope<Void?>,
  loansFragment: LoansFragment,
  context: Context,
  progressDialog: Dialog?,
) {
  try {
    val viewModel: LoansViewModel = loansFragment.viewModel
    val userId = App.SessionStore.getUser().idUser
    val locationResponse: GetLocation? = viewModel.filters.getAddress(userId)
    // Each suspending fetch can finish after the fragment has lost its view, so the view is
    // checked again before any UI work; returning early still runs the finally block.
    if (loansFragment.view == null) return

    // A null response also takes this branch, because `null?.status` never equals the Validated
    // name.
    if (locationResponse?.status != ValidationResult.Validated.name) {
      loansFragment.view?.findViewById<LinearLayout>(R.id.llyPendingAddressFile)!!.visibility = View.VISIBLE
      loansFragment.view?.findViewById<RecyclerView>(R.id.rcvLoans)!!.visibility = View.GONE

      if (locationResponse?.status == ValidationResult.Validating.name) {
        loansFragment.view?.findViewById<TextView>(R.id.lblConfirmAddressMessage)!!.apply {
          text = loansFragment.getString(R.string.lblWeAreValidatingYourAddress)
          setPadding(
            0, 0, 0, TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP, 16f,
              loansFragment.activity!!.resources.displayMetrics
            ).toInt()
          )
        }
        loansFragment.view?.findViewById<Button>(R.id.btnAddressFile)!!.visibility = View.GONE
      }
    } else {
      // Loans are fetched only for a validated address, which spares a network call while the
      // address is pending.
      val loanResponses: List<InvestorLoan> = viewModel.loanData.getInvestorAvailableLoans()
      if (loansFragment.view == null) return
      if (loanResponses.isNotEmpty()) {
        loansFragment.view?.findViewById<RecyclerView>(R.id.rcvLoans)!!.visibility = View.VISIBLE
        // INVISIBLE hides the empty-state label but keeps its layout space, unlike the GONE used
        // for the list.
        loansFragment.view?.findViewById<TextView>(R.id.lblEmptyState)!!.visibility = View.INVISIBLE
        val loanAdapter = InvestorTakeAdapter(loanResponses, viewModel)
        loansFragment.view?.findViewById<RecyclerView>(R.id.rcvLoans)!!.adapter = loanAdapter
        loansFragment.view?.findViewById<RecyclerView>(R.id.rcvLoans)!!.layoutManager = LinearLayoutManager(context)
      } else {
        loansFragment.view?.findViewById<RecyclerView>(R.id.rcvLoans)!!.visibility = View.GONE
        loansFragment.view?.findViewById<TextView>(R.id.lblEmptyState)!!.visibility = View.VISIBLE
      }
    }
  } catch (e: ApiException) {
    // Only `ApiException` is caught here; any other exception propagates, though the finally block
    // still runs.
    AlertDialogBuilder(context, 0).show(e.message)
  } finally {
    progressDialog?.dismiss()
    // The emit follows the dismiss, so the progress dialog is gone when the scope receives its
    // value.
    coroutineScope.emit(null)
  }
}
