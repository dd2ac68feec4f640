/*
 * Observer of Void values that discards each emitted value without acting on it.
 */
package app.checkout

import androidx.lifecycle.Observer

object NoOpVoidConsumer : Observer<Void?> {

    override fun onChanged(value: Void?) {
        // No-op
    }
}
