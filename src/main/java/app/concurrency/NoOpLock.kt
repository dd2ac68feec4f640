package app.concurrency

/**
 * Provides no mutual exclusion; lock and unlock return at once.
 */
internal object NoOpLock : LockStrategy {
    override fun lock() {
        //no op
    }

    override fun unlock() {
        //no op
    }
}
