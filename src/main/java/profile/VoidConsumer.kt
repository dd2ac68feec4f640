package profile

import androidx.lifecycle.Observer

/**
 * Accepts every completion signal and discards it, since the value is always null.
 */
object VoidConsumer : Observer<Void?> {
    override fun onChanged(data: Void?) {
        // the result only signals completion; nothing to handle
    }
}
