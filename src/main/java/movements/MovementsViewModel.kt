/*
 * View model that owns one CompanyIdRepository for loading company movements.
 */
package movements

import androidx.lifecycle.ViewModel

class MovementsViewModel: ViewModel() {
    val companyId = CompanyIdRepository()
}
