package app.confirmphone

import z0.t_2

/**
 * The body of a is empty, so every result, null included, is dropped.
 */
object VoidResultCallback : t_2<Void?> {
    override fun a(result: Void?) {
    }
}
