/*
 * Observer that ignores every value, used only to keep the LiveData observed.
 */
package app.issue.add

import androidx.lifecycle.Observer

object VoidResultCallback : Observer<Void?> {
    override fun onChanged(response: Void?) {}
}
