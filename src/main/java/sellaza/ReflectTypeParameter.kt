/*
 * Declares a type parameter as a Kotlin classifier with a name, upper bounds and variance.
 */
package sellaza

import kotlin.reflect.KClassifier
import kotlin.reflect.KType

public interface ReflectTypeParameter : KClassifier {
    public val name: kotlin.String

    public val upperBounds: kotlin.collections.List<KType>

    public val variance: ReflectVariance
}
