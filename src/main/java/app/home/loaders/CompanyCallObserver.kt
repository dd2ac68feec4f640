/*
 * Ignores each value; registering it only keeps observed LiveData active.
 */
package app.home.loaders

import androidx.lifecycle.Observer

object CompanyCallObserver : Observer<Void?> {
    override fun onChanged(value: Void?) { /* no-op */ }
}
