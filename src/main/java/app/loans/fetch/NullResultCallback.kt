package app.loans.fetch

import app.base.Callback

/**
 * This is a single stateless instance that discards the value it receives.
 */
object NullResultCallback : Callback<Void?> {
  override fun accept(i: Void?) {}
}
