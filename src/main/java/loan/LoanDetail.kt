/*
 * Mutable loan record whose every field has a default, so the no-argument constructor yields a
 * complete instance. Nested objects and the four dates are vals fixed at construction, and each
 * date is set to the moment the object is created. idLoan, paymentsAmount, createdAt, updatedAt
 * and the two sign fields are private, so outside the class they surface only through equals,
 * hashCode and toString. equals and hashCode walk all thirty-one fields in the same order, so both
 * must be edited together whenever a field is added or removed.
 */
package loan

import java.util.Date
import purpose.GetPurposes

/**
 * This is a plain class rather than a data class, so equals, hashCode and toString are written by
 * hand below and must follow the field list.
 */
class LoanDetail {

    var idCompany = 0

    /**
     * This val holds a placeholder default, so the reference never changes after construction; the
     * same holds for category, user, purpose and loanCommission.
     */
    val company: GetLoansCompany
        = GetLoansCompany("")

    val category: LoanCategory
        = LoanCategory(0, "")

    /**
     * This private var has no accessor, so outside code can neither read nor change it directly,
     * yet it still takes part in equality.
     */
    private var idLoan = 0

    var idUser = 0

    val user: GetLoansUser
        = GetLoansUser(GetLoansPersonalInformation("", ""))

    var amount = 0f

    var amountReceived = 0f

    var interest = 0f

    var interestAmount = 0f

    var payments = 0

    private var paymentsAmount = 0f

    var paymentsFrequency: String? = null

    var totalDue = 0f

    var status: String? = null

    /**
     * Set to the construction instant; because equals compares it, two instances built in
     * different milliseconds are unequal even when every public field matches.
     */
    private val createdAt: Date
        = Date()

    private val updatedAt: Date
        = Date()

    /**
     * Null means no value; hashCode maps null to 0 for this and every other nullable field.
     */
    var amountRequested: Float? = null

    var reference: String? = null

    val initDate: Date
        = Date()

    val finishDate: Date
        = Date()

    val purpose: GetPurposes
        = GetPurposes(0, "")

    var description: String? = null

    var nextPayment: Date? = null

    var original: GetLoanOriginal? = null

    var risk: Int? = null

    var reasonReject: String? = null

    val loanCommission: LoanCommission
        = LoanCommission(0f, 0f, "")

    private var employeeSign: String? = null

    private var investorSign: String? = null

    var commissionAmount = 0f

    /**
     * Returns true at once for the same reference and false for any non-LoanDetail, then compares
     * fields in declaration order and stops at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LoanDetail) {
            return false
        }
        if (idCompany != other.idCompany) {
            return false
        }
        if (company != other.company) {
            return false
        }
        if (category != other.category) {
            return false
        }
        if (idLoan != other.idLoan) {
            return false
        }
        if (idUser != other.idUser) {
            return false
        }
        if (user != other.user) {
            return false
        }
        if (amount != other.amount) {
            return false
        }
        if (amountReceived != other.amountReceived) {
            return false
        }
        if (interest != other.interest) {
            return false
        }
        if (interestAmount != other.interestAmount) {
            return false
        }
        if (payments != other.payments) {
            return false
        }
        if (paymentsAmount != other.paymentsAmount) {
            return false
        }
        if (paymentsFrequency != other.paymentsFrequency) {
            return false
        }
        if (totalDue != other.totalDue) {
            return false
        }
        if (status != other.status) {
            return false
        }
        if (createdAt != other.createdAt) {
            return false
        }
        if (updatedAt != other.updatedAt) {
            return false
        }
        if (amountRequested != other.amountRequested) {
            return false
        }
        if (reference != other.reference) {
            return false
        }
        if (initDate != other.initDate) {
            return false
        }
        if (finishDate != other.finishDate) {
            return false
        }
        if (purpose != other.purpose) {
            return false
        }
        if (description != other.description) {
            return false
        }
        if (nextPayment != other.nextPayment) {
            return false
        }
        if (original != other.original) {
            return false
        }
        if (risk != other.risk) {
            return false
        }
        if (reasonReject != other.reasonReject) {
            return false
        }
        if (loanCommission != other.loanCommission) {
            return false
        }
        if (employeeSign != other.employeeSign) {
            return false
        }
        if (investorSign != other.investorSign) {
            return false
        }
        return commissionAmount == other.commissionAmount
    }

    override fun hashCode(): Int {
        // Seeds with idCompany, then folds in each field as 31 * result + hash, in the same order
        // as equals. For example, idCompany 2 and a company hash of 5 give 31*2+5 = 67 before
        // category is folded in. Overflow wraps around, as Int arithmetic does.
        var result = 31 * idCompany + company.hashCode()
        result = 31 * result + category.hashCode()
        // Int fields are added as they are, which equals their own hashCode.
        result = 31 * result + idLoan
        result = 31 * result + idUser
        result = 31 * result + user.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + amountReceived.hashCode()
        result = 31 * result + interest.hashCode()
        result = 31 * result + interestAmount.hashCode()
        result = 31 * result + payments
        result = 31 * result + paymentsAmount.hashCode()
        // Null contributes 0 here and in every later nullable field.
        result = 31 * result + (paymentsFrequency?.hashCode() ?: 0)
        result = 31 * result + totalDue.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + (amountRequested?.hashCode() ?: 0)
        result = 31 * result + (reference?.hashCode() ?: 0)
        result = 31 * result + initDate.hashCode()
        result = 31 * result + finishDate.hashCode()
        result = 31 * result + purpose.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (nextPayment?.hashCode() ?: 0)
        result = 31 * result + (original?.hashCode() ?: 0)
        result = 31 * result + (risk?.hashCode() ?: 0)
        result = 31 * result + (reasonReject?.hashCode() ?: 0)
        result = 31 * result + loanCommission.hashCode()
        result = 31 * result + (employeeSign?.hashCode() ?: 0)
        result = 31 * result + (investorSign?.hashCode() ?: 0)
        return 31 * result + commissionAmount.hashCode()
    }

    /**
     * The output begins with GetLoanById, not the class name, and includes the private fields.
     */
    override fun toString(): String {
        return "GetLoanById(idCompany=$idCompany, company=$company, category=$category, idLoan=$idLoan, " +
                "idUser=$idUser, user=$user, amount=$amount, amountReceived=$amountReceived, interest=$interest, " +
                "interestAmount=$interestAmount, payments=$payments, paymentsAmount=$paymentsAmount, " +
                "paymentsFrequency=$paymentsFrequency, totalDue=$totalDue, status=$status, createdAt=$createdAt, " +
                "updatedAt=$updatedAt, amountRequested=$amountRequested, reference=$reference, initDate=$initDate, " +
                "finishDate=$finishDate, purpose=$purpose, description=$description, nextPayment=$nextPayment, " +
                "original=$original, risk=$risk, reasonReject=$reasonReject, loanCommission=$loanCommission, " +
                "employeeSign=$employeeSign, investorSign=$investorSign, commissionAmount=$commissionAmount)"
    }
}
