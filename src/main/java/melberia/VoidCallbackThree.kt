package melberia

import androidx.lifecycle.Observer

// Observer that ignores the emitted value.
object VoidCallbackThree : Observer<Void?> {
  /**
   * Ignores the value; Void can only be null, so it carries nothing.
   */
  override fun onChanged(value: Void?) {}
}
