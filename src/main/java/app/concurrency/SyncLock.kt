/*
 * Adapts a java.util.concurrent Lock to LockStrategy; the no-argument constructor uses a
 * ReentrantLock, which lets the holding thread lock it again.
 */
package app.concurrency

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class SyncLock(val lock: Lock) : LockStrategy {
    constructor() : this(ReentrantLock())

    override fun lock() = lock.lock()
    override fun unlock() = lock.unlock()
}
