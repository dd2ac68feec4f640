/*
 * Holds the flag constant NONE, equal to zero.
 */
package nullability

internal object DefaultFlags {
    const val NONE: Int = 0
}
