package app.document

import androidx.lifecycle.ViewModel
import identification.OfficialIdentification

/**
 * View model of the official-ID screen: the form holds the cropped front, back and selfie images.
 */
class DocumentModel : ViewModel() {
    val formData = OfficialIdentification()
}
