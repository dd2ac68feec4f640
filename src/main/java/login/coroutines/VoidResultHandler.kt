package login.coroutines

import z0.t_2

/**
 * Ignores every value it receives, including null, and returns nothing.
 */
object VoidResultHandler : t_2<Void> {
    override fun a(value: Void?) = Unit
}
