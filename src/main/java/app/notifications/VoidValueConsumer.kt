package app.notifications

import androidx.lifecycle.Observer

// Ignores the emitted value.
object VoidValueConsumer : Observer<Void?> {
    /**
     * Observing with this keeps the LiveData active without reacting to emissions.
     */
    override fun onChanged(value: Void?) {}
}
