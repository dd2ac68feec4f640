package transactiondetail

import z0.t_2

internal class NoOpVoidConsumer3<T> : t_2<Void?> {
    override fun a(value: Void?) {
        // intentionally no-op
    }

    companion object {
        /**
         * Single shared instance; a() ignores its value and holds no state.
         */
        val instance = NoOpVoidConsumer3<Any>()
    }
}
