package sellaza

public interface ReflectTypeParameter : ReflectClassifier {
    public val name: kotlin.String

    /**
     * A list, because a type parameter may have several bounds.
     */
    public val upperBounds: kotlin.collections.List<ReflectType>

    public val variance: ReflectVariance
}
