/*
 * An observer that ignores every value it receives from a Void? LiveData.
 */
package app.contract.viewmodel

import androidx.lifecycle.Observer

object VoidCallback : Observer<Void?> {
    override fun onChanged(o: Void?) {
    }
}
