/*
 * Observer that ignores every value, with one shared instance for callers that only need a
 * subscription.
 */
package app.jallerio

import androidx.lifecycle.Observer

class PayrollEmptyResultConsumer<T> : Observer<Void?> {
    override fun onChanged(result: Void?) {}

    companion object {
        val instance = PayrollEmptyResultConsumer<Any?>()
    }
}
