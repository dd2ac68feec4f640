/*
 * Two-argument counterpart of a0_2. Both invoke and p evaluate through o().i(p1, p2), where o() is
 * the a_2 from n0_2.b_2, whose own invoke forwards back to p.
 */
package ad

import java.lang.reflect.Field
import kotlin.LazyThreadSafetyMode

internal open class b0_2<D, E, out V>(
        container: o_2,
        descriptor: gd.h0_2
) : c0_2<V>(container, descriptor), Function2<D, E, V> {

    private val o = n0_2.b_2 {
        a_2(this)
    }

    /**
     * Filled lazily by m(), as in a0_2.
     */
    @Suppress("LeakingThis")
    private val p: Field? by lazy(LazyThreadSafetyMode.PUBLICATION) {
        m()
    }

    fun p(p1: D, p2: E): V =
            this.o().i(p1, p2)


    override fun o(): c0_2.b_2<V> = this.o.a()

    internal class a_2<D, E, out V>(
            val k: b0_2<D, E, V>
    ) : c0_2.b_2<V>(), Function2<D, E, V> {

        override fun invoke(p1: D, p2: E): V = k.p(p1, p2)

        override fun n(): c0_2<V> = k
    }

    override fun invoke(p1: D, p2: E): V = p(p1, p2)
}
