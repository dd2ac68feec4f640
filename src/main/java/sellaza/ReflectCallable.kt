/*
 * Declares a named reflective callable that takes any arguments and returns R.
 */
package sellaza

public interface ReflectCallable<out R> {
    public val name: kotlin.String

    public fun call(vararg args: Any?): R
}
