package app.home.loaders

import android.app.Dialog
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveDataScope
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.company_category.list.LoanCategoryActivity
import co.renmetix.prestanomina.views.loan.step3_terms.LoanTermsActivity
import com.jaiselrahman.hintspinner.HintSpinner

/**
 * Checks whether a loan can be requested and, if so, opens the terms screen when there is
 * a single category or the category list otherwise.
 * Always emits null on [scope] and dismisses [dialog] when done.
 */
suspend fun HomeFragment.LoanAvailableCoroutine(scope: LiveDataScope<Void?>, context: Context, dialog: Dialog?) {
    try {
        try {
            // The profile must hold the current request before availability is checked.
            viewModel.profile.idCompany = viewModel.loanRequest.idCompany
            val identity = App.SessionStore.getUser().idUser
            // When no loan is available, nothing opens, but finally still dismisses the dialog.
            if (viewModel.profile.isLoanRequestAvailable(identity, "Loan")) {
                // The adapter holds the hint plus the categories, so 2 means a single category
                val intent = if ((view ?: return)
                        .findViewById<HintSpinner>(R.id.spnCategory)
                        .adapter.count == 2
                ) {
                    Intent(context, LoanTermsActivity::class.java)
                } else {
                    Intent(context, LoanCategoryActivity::class.java)
                }
                intent.putExtra("loan", viewModel.loanRequest.toSnapshot())
                intent.putExtra("category", viewModel.calculator)
                this@LoanAvailableCoroutine.startActivity(intent)
            }
        } catch (e: ApiException) {
            // A 412 response gets the technical-support title; every other API error gets the
            // plain alert.
            if (e.statusCode == 412) {
                AlertDialogBuilder(context, 1)
                    .showTitledMessage(
                        this@LoanAvailableCoroutine.getString(R.string.lblTechnicalSupport),
                        e.message
                    )
            } else {
                AlertDialogBuilder(context, 0).show(e.message)
            }
        }
    } finally {
        // Runs on every outcome, including unhandled exceptions, so the dialog never stays open.
        dialog?.dismiss()
        scope.emit(null)
    }
}
