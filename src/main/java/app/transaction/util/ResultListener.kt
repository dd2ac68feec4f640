/*
 * Callback that receives one Transaction through onResult.
 */
package app.transaction.util

import app.transaction.Transaction

interface ResultListener {
    fun onResult(transaction: Transaction)
}
