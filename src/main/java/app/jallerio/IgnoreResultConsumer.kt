package app.jallerio

import lifecycle.Callback

/**
 * Callback that discards its result, for calls needing no outcome handling.
 */
object IgnoreResultConsumer : Callback<Void> {
    override fun onResult(value: Void?) = Unit
}
