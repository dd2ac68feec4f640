package loan

import java.util.Date

/**
 * Data-class equality and hashCode span all fourteen fields, nested objects included. status is
 * var, so changing it alters both; don't change it while the loan is a hash key.
 */
internal data class InvestorLoan(
    internal val idCompany: Int,
    internal val company: LoanCompany,
    internal val idLoan: Int,
    internal val idLoanLender: Int,
    internal val amount: Float,
    internal val interestAmount: Float,
    internal var status: String?,
    internal val createdAt: Date?,
    internal val purpose: LoanPurpose?,
    internal val idUser: Int,
    internal val user: LoanUser?,
    internal val risk: Int,
    internal val transactionLoanPayment: LoanPaymentStatus?,
    internal val statusDescription: String
) {
    override fun toString(): String =
        "GetInvestorLoans(idCompany=$idCompany, company=$company, idLoan=$idLoan, idLoanLender=$idLoanLender, " +
                "amount=$amount, interestAmount=$interestAmount, status=$status, createdAt=$createdAt, " +
                "purpose=$purpose, idUser=$idUser, user=$user, risk=$risk, " +
                "transactionLoanPayment=$transactionLoanPayment, statusDescription=$statusDescription)"
}
