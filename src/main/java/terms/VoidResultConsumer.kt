/*
 * A single shared observer that ignores every Void? value it receives.
 */
package terms

import androidx.lifecycle.Observer

object VoidResultConsumer : Observer<Void?> {
    override fun onChanged(result: Void?) {}
}
