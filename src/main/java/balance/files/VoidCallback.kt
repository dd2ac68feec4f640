package balance.files

import androidx.lifecycle.Observer

/**
 * Shared observer whose only job is to start the liveData block.
 */
object VoidCallback : Observer<Void?> {
    override fun onChanged(value: Void?) {
        // The emitted value carries no data; the work is done inside the liveData block
    }
}
