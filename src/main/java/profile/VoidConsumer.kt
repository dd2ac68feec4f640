package profile

import z0.t_2

/**
 * Accepts every completion signal and discards it, since the value is always null.
 */
object VoidConsumer : t_2<Void?> {
    override fun a(data: Void?) {
        // the result only signals completion; nothing to handle
    }
}
