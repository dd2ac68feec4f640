/*
 * Ignores every value it receives, so observing with it only keeps a LiveData active.
 */
package app.risk

import androidx.lifecycle.Observer

object VoidConsumer : Observer<Void?> {
    override fun onChanged(nothing: Void?) {}
}
