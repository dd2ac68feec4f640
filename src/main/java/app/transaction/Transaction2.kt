package app.transaction

import java.util.Date

/**
 * One transaction as GET transactions/{id} returns it.
 */
data class Transaction2(
    val reference: String,
    val type: String,
    val category: String,
    val date: Date?,
    val originalAmount: Float,
    val confirmedAmount: Float,
    val status: String
)
