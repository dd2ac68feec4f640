/*
 * An observer of `Void?` values that ignores every change it receives.
 */
package app.loans.fetch

import androidx.lifecycle.Observer

object NullResultCallback : Observer<Void?> {
  override fun onChanged(i: Void?) {}
}
