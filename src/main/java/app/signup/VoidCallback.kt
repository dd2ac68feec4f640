/*
 * Shared Observer that casts each emitted value to Void? and ignores it.
 */
package app.signup

import androidx.lifecycle.Observer

class VoidCallback<T> : Observer<Any?> {
  override fun onChanged(value: Any?) {
    value as Void?
  }
  companion object {
    val instance: VoidCallback<Any?> = VoidCallback<Any?>()
  }
}
