package app.upload

import androidx.lifecycle.Observer

/** Observer that starts the final ID save and ignores its completion signal. */
object ResultObserver : Observer<Void?> {
    override fun onChanged(value: Void?) {
    }
}
