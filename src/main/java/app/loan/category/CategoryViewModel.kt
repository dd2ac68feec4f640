/*
 * Keeps a listener, a Loan and a CompanyCategory for category selection, and exposes the Loan's
 * snapshot as a LoanView.
 */
package app.loan.category

import app.account.User
import app.loan.model.CompanyCategory
import loan.Loan
import loan.LoanView
import androidx.lifecycle.ViewModel

/**
 * ViewModel for company category selection.
 */
class CategoryViewModel(val listener: CategoryListener) : ViewModel() {

    var categoryRepository: Loan = Loan()
        private set

    var categoryList: CompanyCategory = CompanyCategory()
        private set

    private val userRepository: User = User()

    /**
     * Delegates to toSnapshot on every call instead of storing a result.
     */
    fun getCategoryResult(): LoanView = categoryRepository.toSnapshot()
}
