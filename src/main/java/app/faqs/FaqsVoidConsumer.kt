/*
 * Empty observer for nullable Void values; each change is ignored.
 */
package app.faqs

import androidx.lifecycle.Observer

object FaqsVoidConsumer : Observer<Void?> {
    override fun onChanged(t: Void?) {

    }
}
