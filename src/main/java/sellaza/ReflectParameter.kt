/*
 * Declares an optionally named parameter and its three kinds.
 */
package sellaza

public interface ReflectParameter {
    public val name: kotlin.String?

    public enum class ParameterKind {
        INSTANCE,
        EXTENSION_RECEIVER,
        VALUE;
    }
}
