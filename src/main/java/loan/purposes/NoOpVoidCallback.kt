/*
 * Ignores every value; observing with it just keeps a liveData block running.
 */
package loan.purposes

import androidx.lifecycle.Observer

object NoOpVoidCallback : Observer<Void?> {
    override fun onChanged(value: Void?) {}
}
