/*
 * Wraps a getter that takes one receiver. Both get and g evaluate through o(), the a_2 obtained
 * from n0_2.b_2. The nested a_2's own g calls back into get.
 */
package ad

import java.lang.reflect.Field
import kotlin.LazyThreadSafetyMode

internal open class a0_2<T, out V> : c0_2<V>, xc.h_2<T, V> {

    constructor(container: o_2, descriptor: gd.h0_2) : super(container, descriptor)

    constructor(container: o_2, name: String, signature: String, receiver: Any?) :
        super(container, name, signature, null, receiver)

    private val o = n0_2.b_2 { a_2(this) }

    /**
     * m() fills this on first use. Under PUBLICATION several threads may run m() at once, but only
     * the first stored result is kept.
     */
    @Suppress("LeakingThis")
    private val p: Field? by lazy(LazyThreadSafetyMode.PUBLICATION) {
        m()
    }

    override fun q(): xc.h_2.a_2<T, V> = o()

    override fun get(receiver: T): V =
        o().i(receiver)

    override fun g(receiver: T): V =
        this.get(receiver)

    override fun o(): a_2<T, V> = this.o.a()

    internal class a_2<T, out V>(
        val k: a0_2<T, V>
    ) : c0_2.b_2<V>(), xc.h_2.a_2<T, V> {

        override fun g(recipient: T): V = k.get(recipient)

        override fun n(): c0_2<V> = k
    }
}
