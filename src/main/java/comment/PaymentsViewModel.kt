package comment

import java.util.Date

/**
 * One row of an issue's conversation: who wrote it, the text (title) and when.
 */
data class PaymentsViewModel(
    val userId: String?,
    val userName: String,
    val title: String,
    val date: Date?
)
