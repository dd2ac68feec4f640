package terms

import androidx.lifecycle.ViewModel
import app.terms.TermsConditionsRepository

/**
 * View model of the terms and conditions screen: holds the repository that loads the page.
 */
class TermsConditionsViewModel : ViewModel() {
    val repository = TermsConditionsRepository()
}
