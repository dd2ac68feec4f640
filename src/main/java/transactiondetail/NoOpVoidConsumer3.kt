/*
 * Observes Void? LiveData signals and drops every one, and a single instance lives in its
 * companion.
 */
package transactiondetail

import androidx.lifecycle.Observer

internal class NoOpVoidConsumer3<T> : Observer<Void?> {
    override fun onChanged(value: Void?) {
        // intentionally no-op
    }

    companion object {
        val instance = NoOpVoidConsumer3<Any>()
    }
}
