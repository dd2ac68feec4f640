/*
 * An observer for Void? LiveData that ignores each emitted value.
 */
package login.coroutines

import androidx.lifecycle.Observer

object VoidResultHandler : Observer<Void?> {
    override fun onChanged(value: Void?) = Unit
}
