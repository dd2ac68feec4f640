/*
 * Data record of a loan with its company, optional user, purpose and payment status, plus amounts,
 * risk and status text; status is its only var, so it alone can be reassigned after construction.
 */
package loan

import java.util.Date
import purpose.GetPurposes

/**
 * As a data class, the generated equals and hashCode cover all fourteen constructor properties,
 * including the mutable status, so changing status also changes the hash.
 */
data class InvestorLoan(
    val idCompany: Int,
    val company: GetLoansCompany,
    val idLoan: Int,
    val idLoanLender: Int,
    val amount: Float,
    val interestAmount: Float,
    var status: String?,
    val createdAt: Date?,
    val purpose: GetPurposes?,
    val idUser: Int,
    val user: GetLoansUser?,
    val risk: Int,
    val transactionLoanPayment: LoanPaymentStatus?,
    val statusDescription: String
) {
    override fun toString(): String =
        "GetInvestorLoans(idCompany=$idCompany, company=$company, idLoan=$idLoan, idLoanLender=$idLoanLender, " +
                "amount=$amount, interestAmount=$interestAmount, status=$status, createdAt=$createdAt, " +
                "purpose=$purpose, idUser=$idUser, user=$user, risk=$risk, " +
                "transactionLoanPayment=$transactionLoanPayment, statusDescription=$statusDescription)"
}
