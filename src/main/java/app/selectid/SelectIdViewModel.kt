/*
 * Holds the identification repository that LoadOfficialIdCall queries for the session user.
 */
package app.selectid

import identification.OfficialIdentification
import androidx.lifecycle.ViewModel

class SelectIdViewModel: ViewModel() {
    var idRepository = OfficialIdentification()
}
