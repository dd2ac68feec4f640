/*
 * Observer that discards every value; observing with it starts liveData blocks.
 */
package co.renmetix.prestanomina.views.loan.step1_company

import androidx.lifecycle.Observer

object NoOpCallback : Observer<Void?> {
    override fun onChanged(v: Void?) {
        //NO OP
    }
}
