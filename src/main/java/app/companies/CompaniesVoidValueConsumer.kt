/*
 * Observer that accepts and ignores every emitted Void? value.
 */
package app.companies

import androidx.lifecycle.Observer

object CompaniesVoidValueConsumer : Observer<Void?> {
    override fun onChanged(value: Void?) {
        // no-op
    }
}
