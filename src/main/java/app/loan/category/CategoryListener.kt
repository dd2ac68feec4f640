package app.loan.category

import app.loan.model.CompanyCategory

/**
 * Listener interface for category view callbacks.
 */
interface CategoryListener {
    /**
     * CategoryViewModel takes an implementation of this in its constructor.
     */
    fun onCategorySelected(category: CompanyCategory)
    fun onRetry()
}
