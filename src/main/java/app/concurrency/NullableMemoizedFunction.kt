/*
 * A one-argument function type, separate from MemoizedFunction, adding no members.
 */
package app.concurrency

interface NullableMemoizedFunction<in P, out R> : (P) -> R
