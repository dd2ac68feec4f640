/*
 * Declares a readable property; both it and its getter also act as one-argument functions from
 * receiver to value.
 */
package sellaza

import functional.OneArgFunction

public interface ReflectProperty<out T, out V> : ReflectMember<V>, OneArgFunction<T, V> {
    public interface ReflectGetter<out T, out V> : ReflectAccessible, OneArgFunction<T, V>

    public val getter: ReflectGetter<T, V>

    public operator fun get(receiver: T): V
}
