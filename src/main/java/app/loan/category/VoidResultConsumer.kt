package app.loan.category

import androidx.lifecycle.Observer

/**
 * Consumer for void results.
 */
object VoidResultConsumer : Observer<Void?> {
    /**
     * The value is ignored, so a null argument does nothing.
     */
    override fun onChanged(param: Void?) {
        // No action needed for void results
    }
}
