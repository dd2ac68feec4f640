package app.loans.ui

import androidx.lifecycle.Observer

// Observer that ignores every emitted value.
object VoidConsumer : Observer<Void?> {
    /**
     * Observing keeps the LiveData active while every value is discarded.
     */
    override fun onChanged(value: Void?) {
    }
}
