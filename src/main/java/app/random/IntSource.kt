/*
 * Abstract integer source whose companion takes its source from platform support; DEFAULT is a
 * serializable instance that forwards every nextValue call to that source.
 */
package app.random

import app.platform.platformSupport
import java.io.Serializable

abstract class IntSource {
    public abstract fun nextValue(): Int

    companion object {

        public val DEFAULT: SerializableIntSource = SerializableIntSource()

        val source: IntSource = platformSupport.defaultIntSource()
    }

    class SerializableIntSource : IntSource(), Serializable {

        override fun nextValue(): Int = source.nextValue()
    }
}
