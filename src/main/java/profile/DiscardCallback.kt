/*
 * Observer that ignores each emitted value, for callers that need no result.
 */
package profile

import androidx.lifecycle.Observer

object DiscardCallback : Observer<Void?> {
    override fun onChanged(value: Void?) = Unit
}
