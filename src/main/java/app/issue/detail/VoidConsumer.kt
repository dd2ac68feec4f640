package app.issue.detail

import androidx.lifecycle.Observer

/**
 * Callback that ignores the value it receives.
 */
object VoidConsumer : Observer<Void?> {
    /**
     * Void? carries no usable value, so nothing is kept.
     */
    override fun onChanged(value: Void?) {}
}
