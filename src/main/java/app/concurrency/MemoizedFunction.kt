/*
 * Marks a one-argument function type as memoized; it adds no members of its own.
 */
package app.concurrency

interface MemoizedFunction<in P, out R> : (P) -> R
