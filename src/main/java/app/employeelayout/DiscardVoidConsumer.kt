/*
 * Observer for Void? LiveData that discards values it receives.
 */
package app.employeelayout

import androidx.lifecycle.Observer

object DiscardVoidConsumer : Observer<Void?> {
        override fun onChanged(value: Void?) {
            // no-op
        }
    }
