package melberia

import androidx.lifecycle.Observer

// Observer that ignores the emitted value.
object VoidCallbackTwo : Observer<Void?> {
  /**
   * The value is declared Void, so it can only be null and is ignored.
   */
  override fun onChanged(value: Void?) {}
}
