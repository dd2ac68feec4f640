package payroll.receipt

import androidx.lifecycle.Observer

/**
 * Observer that discards every value, acting as a no-op subscriber.
 */
object BudgetVoidSink : Observer<Void?> {
    override fun onChanged(v: Void?) {
        // fire & forget
    }
}
