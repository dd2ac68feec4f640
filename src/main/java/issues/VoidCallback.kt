package issues

import androidx.lifecycle.Observer

/**
 * One shared instance serves every Void? live data; it keeps no state.
 */
class VoidCallback<T> : Observer<T> {
    companion object {
        val instance = VoidCallback<Void?>()
    }
    override fun onChanged(result: T) {
        // Nothing to do: observing only keeps the live data running.
    }
}
