/*
 * Dashboard view model, holding a default User and a default CompanyCategory privately.
 */
package app.dashboard

import androidx.lifecycle.ViewModel
import app.account.User
import app.loan.model.CompanyCategory

class DashboardViewModel : ViewModel() {
    private val user = User()
    private val companyCategory = CompanyCategory()
}
