package app.loan.issue

import androidx.lifecycle.Observer

/**
 * Shared no-op observer; one instance serves every Void? stream.
 */
object VoidConsumer : Observer<Void?> {
    override fun onChanged(value: Void?) {
        // The emitted value carries nothing to handle
    }
}
