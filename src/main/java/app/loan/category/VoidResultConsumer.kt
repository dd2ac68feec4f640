package app.loan.category

import z0.t_2

/**
 * Consumer for void results.
 */
object VoidResultConsumer : t_2<Void?> {
    /**
     * The value is ignored, so a null argument does nothing.
     */
    override fun a(param: Void?) {
        // No action needed for void results
    }
}
