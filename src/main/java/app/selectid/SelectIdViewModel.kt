package app.selectid

import identification.OfficialIdentification
import lifecycle.BaseViewModel

class SelectIdViewModel: BaseViewModel() {
    /**
     * Declared var, so the repository instance can be replaced after construction.
     */
    var idRepository = OfficialIdentification()
}
