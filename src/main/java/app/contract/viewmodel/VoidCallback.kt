package app.contract.viewmodel

import z0.t_2

/**
 * Stateless singleton whose callback ignores its argument, null included.
 */
object VoidCallback : t_2<Void?> {
    override fun a(o: Void?) {
    }
}
