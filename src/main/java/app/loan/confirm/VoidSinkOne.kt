/*
 * No-op observer that discards every Void value it receives.
 */
package app.loan.confirm

import androidx.lifecycle.Observer

object VoidSinkOne : Observer<Void?> {
    override fun onChanged(value: Void?) {}
}
