/*
 * Three-argument function object that ignores its arguments and returns Unit.
 */
package nullability

import kotlin.jvm.internal.Lambda

object UnitResultLambda : Lambda<Unit>(3), (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) = Unit
}
