/*
 * Holds a User instance as the repository companies are fetched from.
 */
package app.companies

import androidx.lifecycle.ViewModel
import app.account.User

class CompaniesViewModel : ViewModel() {
    val repository: User = User()
}
