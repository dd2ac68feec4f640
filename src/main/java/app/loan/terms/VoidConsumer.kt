/*
 * An Observer that does nothing with each value it receives.
 */
package app.loan.terms

import androidx.lifecycle.Observer

object VoidConsumer : Observer<Void?> {
    override fun onChanged(value: Void?) {

    }
}
