/*
 * A RandomBase whose getRandom returns the Random held by its ThreadLocalRandomStorage.
 */
package app.random

import java.util.Random

internal class ThreadLocalRandomHolder : RandomBase() {
    private val implStorage = ThreadLocalRandomStorage()
    override fun getRandom(): Random = implStorage.get()
}
