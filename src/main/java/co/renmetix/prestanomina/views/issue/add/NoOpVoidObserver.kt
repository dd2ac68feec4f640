/*
 * Observer that ignores values; attaching it keeps LiveData active.
 */
package co.renmetix.prestanomina.views.issue.add

import androidx.lifecycle.Observer

object NoOpVoidObserver : Observer<Void?> {
    override fun onChanged(value: Void?) {
    }
}
