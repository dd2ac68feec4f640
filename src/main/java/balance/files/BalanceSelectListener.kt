/*
 * Callback receiving a chosen FileItem; FilesFragment opens it in a new screen.
 */
package balance.files

import balance.FileItem

interface BalanceSelectListener {

    fun onBalanceSelected(balance: FileItem)

}
