/*
 * Observes a Void? LiveData and ignores every value it receives.
 */
package app.confirmphone

import androidx.lifecycle.Observer

object VoidResultCallback : Observer<Void?> {
    override fun onChanged(result: Void?) {
    }
}
