package app.status

import base.Callback

// Ignores every emitted value
object NoOpConsumer : Callback<Void> {
    /**
     * Void has no instances, so obj is always null.
     */
    override fun accept(obj: Void?) {
    }
}
