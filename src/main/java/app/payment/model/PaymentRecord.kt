/*
 * Holds one payment record returned for a loan. Equality compares all seven fields, and the hash
 * combines the same fields, so equal records behave alike in sets and maps.
 */
package app.payment.model

import java.util.Date

class PaymentRecord {
    private var idCompany = 0
    private var idLoan = 0
    private var idPayment = 0
    private var reference = ""
    var amount = 0F
        private set
    lateinit var dueDate: Date
        private set
    var status: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentRecord) return false

        if (idCompany != other.idCompany) return false
        if (idLoan != other.idLoan) return false
        if (idPayment != other.idPayment) return false
        if (reference != other.reference) return false
        if (amount != other.amount) return false
        if (dueDate != other.dueDate) return false
        if (status != other.status) return false

        return true
    }

    /**
     * Folds the fields in the same order equals checks them, multiplying by 31 at each step. A
     * null status adds 0.
     */
    override fun hashCode(): Int {
        var result = idCompany
        result = 31 * result + idLoan
        result = 31 * result + idPayment
        result = 31 * result + reference.hashCode()
        result = 31 * result + amount.hashCode()
        // dueDate is lateinit, so hashing, comparing or printing a record before it is set throws.
        result = 31 * result + dueDate.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Includes the private id and reference fields that the class does not otherwise expose.
        return "GetPayments(idCompany=$idCompany, idLoan=$idLoan, idPayment=$idPayment, reference=$reference, amount=$amount, dueDate=$dueDate, status=$status)"
    }
}
