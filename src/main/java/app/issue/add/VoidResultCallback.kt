package app.issue.add

import z0.t_2

/**
 * Discards the response; the Void? value carries nothing to use.
 */
object VoidResultCallback : t_2<Void?> {
    override fun a(response: Void?) {}
}
