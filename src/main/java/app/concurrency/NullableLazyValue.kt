/*
 * A no-argument function type whose call may return null.
 */
package app.concurrency

interface NullableLazyValue<out T> : () -> T?
