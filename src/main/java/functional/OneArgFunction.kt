/*
 * A one-argument callable that can be called directly through operator invoke.
 */
package functional

interface OneArgFunction<P1, R> {

    operator fun invoke(p1: P1): R
}
