package app.loan.detail

import z0.t_2

/**
 * Completion callback that discards its result, which is always Void.
 */
object IgnoreVoidResultB : t_2<Void?> {
    override fun a(value: Void?) {
    }
}
