package app.collections

import app.collections.builders.BackedMapView
import java.util.AbstractSet

abstract class SizedSetBase<E> : AbstractSet<E>(), MutableSet<E> {

    // Every subclass is a view over a backing map, which holds the element count
    final override val size: Int get() {
        // Throws ClassCastException for any subclass that is not a BackedMapView.
        val view = this as BackedMapView<*>
        return when (view.kind) {
            0 -> view.backing.length
            else -> view.backing.length
        }
    }
}
