package app.status

import androidx.lifecycle.Observer

// Ignores every emitted value
object NoOpConsumer : Observer<Void?> {
    /**
     * Void has no instances, so obj is always null.
     */
    override fun onChanged(obj: Void?) {
    }
}
