/*
 * Observer for Void? LiveData that drops every emission unused.
 */
package app.employeelayout

import androidx.lifecycle.Observer

object DiscardResultConsumer : Observer<Void?> {
        override fun onChanged(value: Void?) {
            // no-op
        }
    }
