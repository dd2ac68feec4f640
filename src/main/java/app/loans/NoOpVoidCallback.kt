package app.loans

import androidx.lifecycle.Observer

// Keeps the loading LiveData active; the emitted values are ignored.
object NoOpVoidCallback : Observer<Void?> {
    /**
     * Empty on purpose: only the active subscription matters, never the value.
     */
    override fun onChanged(value: Void?) {
    }
}
