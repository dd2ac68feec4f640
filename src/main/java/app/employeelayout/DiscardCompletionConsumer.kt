/*
 * Observer for Void? LiveData that ignores each emitted value.
 */
package app.employeelayout

import androidx.lifecycle.Observer

object DiscardCompletionConsumer : Observer<Void?> {
        override fun onChanged(value: Void?) {
            // no-op
        }
    }
