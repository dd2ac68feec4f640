/*
 * A two-argument callable that can be called directly through operator invoke.
 */
package functional

interface TwoArgFunction<P1, P2, R> {

    operator fun invoke(p1: P1, p2: P2): R
}
