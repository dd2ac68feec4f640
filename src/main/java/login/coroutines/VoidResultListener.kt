/*
 * An observer for Void? results whose onChanged does nothing with the value.
 */
package login.coroutines

import androidx.lifecycle.Observer

object VoidResultListener : Observer<Void?> {
    override fun onChanged(value: Void?) = Unit
}
