package app.loan.negotiate

import androidx.lifecycle.Observer

/**
 * Observer that ignores every emission; observing is its only effect.
 */
object VoidConsumer : Observer<Void?> {

    override fun onChanged(value: Void?) {
        // The emitted value carries no data.
    }

}
