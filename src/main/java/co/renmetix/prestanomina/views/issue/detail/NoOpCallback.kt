package co.renmetix.prestanomina.views.issue.detail

import androidx.lifecycle.Observer

/**
 * One stateless instance is shared by every observer registration.
 */
object NoOpCallback : Observer<Void?> {
    // The value is ignored; observing only keeps the call running.
    override fun onChanged(obj: Void?) {
    }
}
