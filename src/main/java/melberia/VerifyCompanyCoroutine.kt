/*
 * Loads the companies and routes by their count. None shows a not-registered alert, one opens the
 * balance screen for that company, and more than one opens the company selection step. API errors
 * show an alert. The scope emission and dialog dismissal run in finally.
 */
package melberia

import android.app.Dialog
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveDataScope
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.balance.consult.BalanceActivity
import co.renmetix.prestanomina.views.investor.MelbeRiaActivity
import co.renmetix.prestanomina.views.loan.step1_company.LoanCompanyActivity
import app.model.ApiException
import app.loans.ui.AlertDialogBuilder

suspend fun MelbeRiaActivity.verifyCompany(scope: LiveDataScope<Void?>, context: Context, dialog: Dialog?) {
  try {
    val companies = viewModel.companyRepository.getCompanies()
    // This emits before routing, so on success the scope receives null twice: here and again in
    // finally.
    scope.emit(null)
    when (companies.size) {
      0 -> AlertDialogBuilder(context, 0).showMessage(getString(R.string.lblNotRegisteredCompany))
      1 -> {
        startActivity(Intent(context, BalanceActivity::class.java).apply {
          // The company id is passed as a string extra, not a number.
          putExtra("idCompany", companies[0].idCompany.toString())
        })
      }
      else -> {
        startActivity(Intent(context, LoanCompanyActivity::class.java))
      }
    }
  } catch (e: ApiException) {
    AlertDialogBuilder(context, 0).showMessage(e.message)
  } finally {
    scope.emit(null)
    dialog?.dismiss()
  }
}
