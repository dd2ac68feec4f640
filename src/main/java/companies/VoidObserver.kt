/*
 * Accepts any value and only casts it to Void?, so a non-null value throws.
 */
package companies

import androidx.lifecycle.Observer

object VoidObserver : Observer<Any?> {
    override fun onChanged(data: Any?) {
        data as Void?
    }
}
