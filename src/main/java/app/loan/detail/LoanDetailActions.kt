package app.loan.detail

import android.view.View
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import loan.LoanDetail

/**
 * Keeps the loan as the backend gave it, so the screens the buttons open (risk, negotiate,
 * reject, contract) get its category and terms and the borrower's contract its total, and shows
 * the buttons that fit who is looking: the host's "isInvestor", "isTaken" and "release" extras
 * for an investor (take from the available loans, release from the checkout), the loan's own
 * borrower, or an employer. An employer's home lists only its companies' loans, and the backend
 * gives a loan's detail only to those it concerns, so an employer who is not the borrower looks
 * at a loan of its company: it reviews the company's requests.
 */
fun LoanDetailFragment.showActions(details: LoanDetail) {
    viewModel.loanRepository.apply {
        idCategory = details.category.idCategory.toString()
        amount = details.amount
        interest = details.interest
        interestAmount = details.interestAmount
        commissionLAF = details.commissionAmount
        payments = details.payments
        paymentFrequency = details.paymentsFrequency ?: ""
        status = details.status ?: ""
        finishDate = details.finishDate
    }
    val root = view ?: return
    val host = activity!!.intent
    val me = App.SessionStore.getUser()
    fun show(vararg ids: Int) = ids.forEach { root.findViewById<View>(it).visibility = View.VISIBLE }
    if (host.getBooleanExtra("isInvestor", false)) {
        when {
            host.getBooleanExtra("release", false) -> show(R.id.btnReleaseLoan)
            host.getBooleanExtra("isTaken", false) -> {}
            details.status == "Approved" -> show(R.id.btnTakeLoan)
        }
    } else if (details.idUser.toString() == me.idUser) {
        when (details.status) {
            "Negotiated" -> show(R.id.btnAcceptLoan, R.id.btnCancelRequest)
            "Validation", "Request", "Prenegotiated", "Approved", "Pending" -> show(R.id.btnCancelLoanRequest)
        }
    } else if (me.isEmployer && (details.status == "Request" || details.status == "Prenegotiated")) {
        show(R.id.btnAcceptLoanRequest, R.id.btnNegotiateLoan, R.id.btnRejectRequest)
    }
}
