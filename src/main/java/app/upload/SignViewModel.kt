package app.upload

import androidx.lifecycle.ViewModel
import identification.OfficialIdentification

/**
 * View model of the signature screen: the identification whose images and signature are uploaded
 * and then sent for validation.
 */
class SignViewModel : ViewModel() {
    val c = OfficialIdentification()
}
