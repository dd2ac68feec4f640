/*
 * Ignores values; observing with it starts the personal information coroutine.
 */
package app.loanpayments

import androidx.lifecycle.Observer

object PersonalInfoVoidConsumer : Observer<Void?> {
    override fun onChanged(t: Void?) {

    }
}
