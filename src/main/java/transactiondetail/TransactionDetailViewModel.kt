/*
 * Holds the transaction shown by the detail screen, defaulting to a new Transaction() until the
 * fragment replaces it.
 */
package transactiondetail

import androidx.lifecycle.ViewModel
import app.transaction.Transaction

class TransactionDetailViewModel : ViewModel() {
    var transaction: Transaction = Transaction()
}
