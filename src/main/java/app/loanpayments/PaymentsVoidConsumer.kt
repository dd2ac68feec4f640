/*
 * Ignores values; observing with it starts the payments liveData coroutine.
 */
package app.loanpayments

import androidx.lifecycle.Observer

object PaymentsVoidConsumer : Observer<Void?> {
    override fun onChanged(t: Void?) {

    }
}
