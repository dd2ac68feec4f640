package app.address.coroutines

import androidx.lifecycle.Observer

// Ignores the value emitted once a request has finished
object VoidSinkC : Observer<Void?> {
    /**
     * Observing is what starts a liveData block; the value is never read.
     */
    override fun onChanged(t: Void?) {}
}
