/*
 * Observer that discards every value, leaving the LiveData observed.
 */
package app.loan.detail

import androidx.lifecycle.Observer

object IgnoreVoidResultD : Observer<Void?> {
    override fun onChanged(value: Void?) {
    }
}
