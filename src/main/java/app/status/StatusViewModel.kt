/*
 * A ViewModel that holds one User as its repository for as long as it lives.
 */
package app.status

import app.account.User
import androidx.lifecycle.ViewModel

class StatusViewModel: ViewModel() {
    val repository = User()
}
