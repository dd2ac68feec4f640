/*
 * A no-op observer: attaching it only keeps a LiveData active.
 */
package app.loan.reject

import androidx.lifecycle.Observer

object VoidConsumer : Observer<Void?> {

    override fun onChanged(void: Void?) {}
}
