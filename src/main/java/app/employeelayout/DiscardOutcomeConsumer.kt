/*
 * Observer for Void? LiveData whose onChanged does nothing.
 */
package app.employeelayout

import androidx.lifecycle.Observer

object DiscardOutcomeConsumer : Observer<Void?> {
        override fun onChanged(value: Void?) {
            // no-op
        }
    }
