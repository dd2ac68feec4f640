/*
 * A three-argument callable that can be called directly through operator invoke.
 */
package functional

interface ThreeArgFunction<P1, P2, P3, R> {

    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
