package profile

import androidx.lifecycle.Observer

/** Observer that ignores every emitted value. */
object VoidCallback : Observer<Void?> {
    /**
     * The value is always null, since Void cannot be instantiated.
     */
    override fun onChanged(value: Void?) {
        /* no-op */
    }
}
