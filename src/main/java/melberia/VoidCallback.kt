package melberia

import androidx.lifecycle.Observer

// Observer that ignores the emitted value.
object VoidCallback : Observer<Void?> {
  /**
   * Does nothing with the value, which is declared Void and can only be null.
   */
  override fun onChanged(value: Void?) {}
}
