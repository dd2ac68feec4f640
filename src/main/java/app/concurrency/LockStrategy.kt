/*
 * Declares paired lock and unlock calls, plus an integer constant NONE set to zero.
 */
package app.concurrency

interface LockStrategy {
    fun lock()
    fun unlock()

    companion object {
        @JvmField
        val NONE = 0
    }
}
