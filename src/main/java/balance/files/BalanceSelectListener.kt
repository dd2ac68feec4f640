package balance.files

import balance.BalanceFile

interface BalanceSelectListener {

    /**
     * Implemented by FilesFragment, which opens BalanceFileActivity for the chosen balance.
     */
    fun onBalanceSelected(balance: BalanceFile)

}
