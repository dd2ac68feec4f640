/*
 * Observer that ignores each emitted value apart from a cast to Void?.
 */
package app.startup

import androidx.lifecycle.Observer

object VoidCallback : Observer<Any?> {
    override fun onChanged(result: Any?) {
        result as Void?
    }
}
