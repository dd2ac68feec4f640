/*
 * ViewModel holding a ResultListener and a replaceable Transaction, starting as Transaction().
 */
package app.transaction.util

import androidx.lifecycle.ViewModel
import app.transaction.Transaction

class ListenerHolder(public val listener: ResultListener) : ViewModel() {
    public var model: Transaction = Transaction()
}
