/*
 * Enumerates the three variance options for a type parameter: invariant, in and out.
 */
package sellaza

public enum class ReflectVariance {
    INVARIANT,
    IN,
    OUT;
}
