package app.transaction.util

import androidx.lifecycle.Observer

/**
 * Observing with this keeps a LiveData active while its values are ignored.
 */
object VoidSink : Observer<Void?> {
    // The emitted value is ignored.
    override fun onChanged(t: Void?) {
    }
}
