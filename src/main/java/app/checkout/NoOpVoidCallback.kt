/*
 * Observer of Void values whose onChanged ignores every emission.
 */
package app.checkout

import androidx.lifecycle.Observer

object NoOpVoidCallback : Observer<Void?> {

    override fun onChanged(value: Void?) {
        // no-op
    }
}
