package app.transaction

import java.util.Date

/**
 * One row of GET transactions. index is the transaction's id; title, subtitle and detail are
 * filled by the list adapter on a copy.
 */
data class TransactionItem(
    val index: Int,
    val type: String,
    val category: String,
    val status: String,
    val amount: Float,
    val initialAmount: Float,
    val creationDate: Date?,
    val title: String? = null,
    val subtitle: String? = null,
    val detail: String? = null
)
