package app.loan.detail

import android.view.View
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import loan.LoanDetail

/**
 * Keeps the loan as the backend gave it, so the screens the buttons open (risk, negotiate,
 * reject, contract) get its category and terms, and shows the buttons that fit who is looking:
 * the host's "isInvestor", "isTaken" and "release" extras for an investor, the loan's own
 * borrower otherwise (an employer only looks).
 */
fun LoanDetailFragment.showActions(details: LoanDetail) {
    viewModel.loanRepository.apply {
        idCategory = details.category.idCategory.toString()
        amount = details.amount
        interest = details.interest
        interestAmount = details.interestAmount
        payments = details.payments
        paymentFrequency = details.paymentsFrequency ?: ""
        status = details.status ?: ""
        finishDate = details.finishDate
    }
    val root = view ?: return
    val host = activity!!.intent
    fun show(vararg ids: Int) = ids.forEach { root.findViewById<View>(it).visibility = View.VISIBLE }
    if (host.getBooleanExtra("isInvestor", false)) {
        when {
            host.getBooleanExtra("release", false) -> show(R.id.btnReleaseLoan)
            host.getBooleanExtra("isTaken", false) -> {}
            details.status == "Request" || details.status == "Prenegotiated" ->
                show(R.id.btnAcceptLoanRequest, R.id.btnNegotiateLoan, R.id.btnRejectRequest)
            details.status == "Approved" -> show(R.id.btnTakeLoan, R.id.btnRejectRequest)
        }
    } else if (details.idUser.toString() == App.SessionStore.getUser().idUser) {
        when (details.status) {
            "Negotiated" -> show(R.id.btnAcceptLoan, R.id.btnCancelRequest)
            "Validation", "Request", "Prenegotiated", "Approved", "Pending" -> show(R.id.btnCancelLoanRequest)
        }
    }
}
