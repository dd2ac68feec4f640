package terms

import z0.t_2

/**
 * Void has no instances, so the result is always null and is ignored.
 */
object VoidResultConsumer : t_2<Void> {
    override fun a(result: Void?) {}
}
