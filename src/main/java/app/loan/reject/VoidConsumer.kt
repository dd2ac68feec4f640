package app.loan.reject

import z0.t_2

/**
 * Discards every value it is given; it holds no state, so one shared instance serves.
 */
object VoidConsumer : t_2<Void> {

    override fun a(void: Void?) {}
}
