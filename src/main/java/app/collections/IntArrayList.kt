/*
 * Wraps an int array as a read-only random-access List<Int>, sending lookups and size straight to
 * the array.
 */
package app.collections

import java.util.RandomAccess

/**
 * Later writes to values show through this list.
 */
class IntArrayList(val values: IntArray) : AbstractList<Int>(), RandomAccess {
    override fun contains(element: Int): Boolean {
        return values.indexOf(element) >= 0
    }

    override val size: Int get() = values.size
    override fun get(index: Int): Int = values[index]
    override fun indexOf(element: Int): Int = values.indexOf(element)
    override fun lastIndexOf(element: Int): Int = values.lastIndexOf(element)
    override fun isEmpty(): Boolean = values.isEmpty()
}
