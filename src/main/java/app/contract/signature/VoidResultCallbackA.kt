package app.contract.signature

import z0.t_2

/**
 * Receives a Void result, so there is nothing to act on.
 */
object VoidResultCallbackA : t_2<Void?> {
    override fun a(result: Void?) {
        // The emitted value carries no data.
    }
}
