package app.issue.detail

import z0.t_2

/**
 * Callback that ignores the value it receives.
 */
object VoidConsumer : t_2<Void?> {
    /**
     * Void? carries no usable value, so nothing is kept.
     */
    override fun a(value: Void?) {}
}
