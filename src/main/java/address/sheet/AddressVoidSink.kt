/*
 * Observer that ignores every value it receives, acting as a no-op subscriber.
 */
package address.sheet

import androidx.lifecycle.Observer

object AddressVoidSink : Observer<Void?> {
    override fun onChanged(v: Void?) {
        // fire & forget
    }
}
