/*
 * Observer that ignores each value; observing with it just keeps a LiveData active.
 */
package loans

import androidx.lifecycle.Observer

object NoOpObserver : Observer<Void?> {
    override fun onChanged(t: Void?) = Unit
}
