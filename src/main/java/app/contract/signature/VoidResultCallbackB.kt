package app.contract.signature

import androidx.lifecycle.Observer

/**
 * Receives a Void result, so there is nothing to act on.
 */
object VoidResultCallbackB : Observer<Void?> {
    override fun onChanged(result: Void?) {
        // The emitted value carries no data.
    }
}
