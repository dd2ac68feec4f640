/*
 * An observer that does nothing with each value it receives.
 */
package app.jallerio

import androidx.lifecycle.Observer

object IgnoreResultConsumer : Observer<Void?> {
    override fun onChanged(value: Void?) = Unit
}
