/*
 * Singleton o_2 whose h returns null. Every other override calls r, which always throws pc.a_2 and
 * never returns.
 */
package ad

internal object b_2 : o_2() {
    override fun h(index: Int): gd.h0_2? = null

    override fun g(name: ee.e_2): Collection<gd.u_2> = r()

    override fun k(name: ee.e_2): Collection<gd.h0_2> = r()

    override fun b(): Class<out Any> = r()

    override fun f(): Collection<gd.j_2> = r()




    fun r(): Nothing = throw pc.a_2("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection")
}
