package balance

import java.util.Date

/**
 * One balance movement of a company, as listed by the balances request.
 */
data class ItemListViewModel(
    val date: Date? = null,
    val description: String? = null,
    val amount: Float = 0f
)
