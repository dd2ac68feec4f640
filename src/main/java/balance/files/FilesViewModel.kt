/*
 * Holds the BalanceFile data source and the listener told about selections.
 */
package balance.files

import androidx.lifecycle.ViewModel
import balance.BalanceFile

class FilesViewModel(var listener: BalanceSelectListener): ViewModel() {

    val balances = BalanceFile()

}
