package app.handler

import android.os.Handler
import android.os.Looper
import gf.f_2
import gf.g_2

class HandlerDispatcher: HandlerDispatcherBase {

    val handler: Handler
    private val name: String?
    private val isImmediate: Boolean

    override val Z: HandlerDispatcher

    constructor(handler: Handler, name: String? = null, isImmediate: Boolean = false) : super() {
        this.handler = handler
        this.name = name
        _immediate = if (isImmediate) this else null
        this.isImmediate = isImmediate
        // Reuse this instance when it is already immediate, else create the immediate twin once
        Z = _immediate ?: HandlerDispatcher(handler, name, true).also { _immediate = it }
    }

    @Volatile
    private var _immediate: HandlerDispatcher? = null

    override fun L(timeMillis: Long, continuation: f_2<Unit>) {
        val block = Runnable { with(continuation) { a(Unit) } }
        // Capping the delay keeps uptime plus delay from overflowing Long inside postDelayed.
        handler.postDelayed(block, timeMillis.coerceAtMost(4611686018427387903L))
        (continuation as g_2<*>).p { handler.removeCallbacks(block) }
    }

    override fun X(context: jc.f_2, block: Runnable) {
        handler.post(block)
    }

    override fun Y(context: jc.f_2): Boolean {
        // Dispatch is needed unless this is the immediate variant already running on the handler's
        // looper.
        return !isImmediate || Looper.myLooper() != handler.looper
    }

    /**
     * Equality follows handler identity, matching the identityHashCode below.
     */
    override fun equals(other: Any?): Boolean = other is HandlerDispatcher && other.handler === handler

    override fun hashCode(): Int = System.identityHashCode(handler)

    override fun toString(): String = a0() ?: (name ?: handler.toString()).let {
        if (isImmediate) "$it.immediate" else it
    }
}
