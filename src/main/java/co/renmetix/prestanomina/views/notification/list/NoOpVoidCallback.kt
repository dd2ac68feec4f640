/*
 * Observer that ignores every value, used only to start observing.
 */
package co.renmetix.prestanomina.views.notification.list

import androidx.lifecycle.Observer

object NoOpVoidCallback: Observer<Void?> {
    override fun onChanged(data: Void?) {}
}
