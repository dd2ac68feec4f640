/*
 * Function object of one argument that returns true for any input, null included.
 */
package nullability

import kotlin.jvm.internal.Lambda

object AlwaysTrueLambda : Lambda<Boolean>(1), (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return true
    }
}
