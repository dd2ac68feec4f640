package terms

import app.privacy.PrivacyRepository
import z0.w_2

class PrivacyViewModel : w_2() {
    /**
     * Each view model builds its own repository; var allows replacing it.
     */
    var repository: PrivacyRepository = PrivacyRepository()
}
