/*
 * Immutable record of one loan that nests a company, an optional user and an optional purpose
 * value.
 */
package loan

import java.util.Date
import purpose.GetPurposes

/**
 * Kotlin forces null handling on every field except the two ids, company, amount, status,
 * statusDescription and createdAt.
 */
data class GetLoans(
    val idCompany: Int,
    val idLoan: Int,
    val company: GetLoansCompany,
    val amount: Float,
    val amountReceived: Float?,
    val interestAmount: Float?,
    val payments: Int?,
    val paymentsAmount: Float?,
    val paymentsFrequency: String?,
    val totalDue: Float?,
    val status: String,
    val createdAt: Date,
    val updatedAt: Date?,
    val purpose: GetPurposes?,
    val idUser: Int?,
    val user: GetLoansUser?,
    val name: String?,
    val statusDescription: String
)
