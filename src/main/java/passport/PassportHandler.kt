package passport

import androidx.lifecycle.ViewModel
import identification.OfficialIdentification

/**
 * View model of the passport screen: the passport photo goes in the front image, with the selfie.
 */
class PassportHandler : ViewModel() {
    val c = OfficialIdentification()
}
