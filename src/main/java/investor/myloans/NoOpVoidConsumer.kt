/*
 * Ignores every value; observing with it just keeps a liveData block running.
 */
package investor.myloans

import androidx.lifecycle.Observer

object NoOpVoidConsumer : Observer<Void?> {
    override fun onChanged(value: Void?) { /* no-op */
    }
}
