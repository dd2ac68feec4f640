/*
 * Turns each kind of gd descriptor into an ad object. Property descriptors get a class chosen by
 * their receiver count and the flag l. The c, f and m overloads route to l, which wraps the
 * descriptor in an s_2. Every other overload returns null.
 */
package ad

internal open class a_2(private val a: o_2) : gd.m_2<Any?, kotlin.Unit> {
    override fun c(descriptor: gd.j_2, data: kotlin.Unit): Any =
            l(descriptor, data)

    override fun f(descriptor: gd.j0_2, data: kotlin.Unit): Any =
            l(descriptor, data)

    override fun j(descriptor: gd.h0_2, data: kotlin.Unit): Any? {
        // Throws ClassCastException if the descriptor is not a jd.e0_2, before any class is
        // chosen.
        val p = descriptor as jd.e0_2
        // Counts how many of y and z are set, giving 0, 1 or 2. For example, y set and z null
        // gives 1, so a0_2 or u_2 is chosen.
        val receiverCount = (if (p.y != null) 1 else 0) + (if (p.z != null) 1 else 0)
        return when {
            (descriptor as jd.p0_2).l -> when (receiverCount) {
                0 -> t_2<Any?>(this.a, descriptor)
                1 -> u_2<Any?, Any?>(this.a, descriptor)
                2 -> v_2<Any?, Any?, Any?>(this.a, descriptor)
                else -> throw pc.a_2("Unsupported property: $descriptor")
            }
            else -> when (receiverCount) {
                0 -> y_2<Any?>(this.a, descriptor)
                1 -> a0_2<Any?, Any?>(this.a, descriptor)
                2 -> b0_2<Any?, Any?, Any?>(this.a, descriptor)
                else -> throw pc.a_2("Unsupported property: $descriptor")
            }
        }
    }

    /**
     * These descriptor kinds have no matching object here, so callers must handle a null result.
     */
    override fun a(descriptor: gd.w0_2, data: kotlin.Unit): Any? {
        return null
    }

    override fun b(descriptor: gd.t0_2, data: kotlin.Unit): Any? {
        return null
    }

    override fun d(descriptor: gd.a0_2, data: kotlin.Unit): Any? {
        return null
    }

    override fun e(descriptor: gd.e0_2, data: kotlin.Unit): Any? {
        return null
    }

    override fun g(descriptor: gd.k0_2, data: kotlin.Unit): Any? {
        return null
    }

    override fun h(descriptor: gd.e_2, data: kotlin.Unit): Any? {
        return null
    }

    override fun i(descriptor: gd.y_2, data: kotlin.Unit): Any? {
        return null
    }

    override fun k(descriptor: gd.s0_2, data: kotlin.Unit): Any? {
        return null
    }

    override fun l(descriptor: gd.u_2, data: kotlin.Unit): Any =
            s_2(this.a, descriptor)

    override fun m(descriptor: gd.i0_2, data: kotlin.Unit): Any? =
            l(descriptor, data)


}
