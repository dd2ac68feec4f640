/*
 * Runs coroutine blocks by posting them to a single Android Handler, and runs delays through
 * postDelayed on that handler. Each dispatcher is paired with an immediate twin on the same
 * handler, which skips dispatch when already on the handler's looper thread. Equality follows the
 * handler and the flag.
 */
package app.handler

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
class HandlerDispatcher: HandlerDispatcherBase {

    val handler: Handler
    private val name: String?
    private val isImmediate: Boolean

    override val immediate: HandlerDispatcher

    constructor(handler: Handler, name: String? = null, isImmediate: Boolean = false) : super() {
        this.handler = handler
        this.name = name
        // An immediate dispatcher is its own twin. Building the twin with true ends the recursion,
        // because that twin takes itself as immediate.
        _immediate = if (isImmediate) this else null
        this.isImmediate = isImmediate
        // Reuse this instance when it is already immediate, else create the immediate twin once
        immediate = _immediate ?: HandlerDispatcher(handler, name, true).also { _immediate = it }
    }

    @Volatile
    private var _immediate: HandlerDispatcher? = null

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // resumeUndispatched resumes the continuation directly on the handler thread, with no
        // second dispatch.
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        handler.postDelayed(block, timeMillis.coerceAtMost(4611686018427387903L))
        // Cancelling the delay removes the posted runnable, so a cancelled continuation is never
        // resumed by it.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // A non-immediate dispatcher always dispatches. For example, an immediate dispatcher over
        // a main-looper handler, called from the main thread, returns false and runs the block
        // inline.
        return !isImmediate || Looper.myLooper() != handler.looper
    }

    /**
     * Equality follows handler identity and the immediate flag, consistent with the identityHashCode below.
     */
    override fun equals(other: Any?): Boolean =
        other is HandlerDispatcher && other.handler === handler && other.isImmediate == isImmediate

    /**
     * Only the handler feeds the hash, so both twins share one hash, which their unequal equality
     * allows.
     */
    override fun hashCode(): Int = System.identityHashCode(handler)

    /**
     * Falls back to the name, or else the handler's text, with an ".immediate" suffix on the twin.
     */
    override fun toString(): String = toStringInternalImpl() ?: (name ?: handler.toString()).let {
        if (isImmediate) "$it.immediate" else it
    }
}
