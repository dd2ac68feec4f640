/*
 * Each view model gets its own PrivacyRepository, and the field can be reassigned.
 */
package terms

import app.privacy.PrivacyRepository
import androidx.lifecycle.ViewModel

class PrivacyViewModel : ViewModel() {
    var repository: PrivacyRepository = PrivacyRepository()
}
