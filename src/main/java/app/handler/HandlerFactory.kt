/*
 * Builds Handlers that can post asynchronous messages, and tries once at load to build a
 * main-looper dispatcher from one.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper

/**
 * runCatching leaves this null when construction throws.
 */
private val mainDispatcher: HandlerDispatcherBase? = kotlin.runCatching {
    HandlerDispatcher(createHandler(Looper.getMainLooper(), true))
}.getOrNull()

internal fun createHandler(looper: Looper, async: Boolean): Handler =
    when {
        !async -> Handler(looper)
        // API 28 and up calls the static createAsync factory by reflection. Older versions look up
        // a three-argument constructor instead.
        Build.VERSION.SDK_INT >= 28 -> Handler::class.java.run {
            getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper)
        } as Handler
        else -> Handler::class.java.run {
            try {
                getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
            } catch (e: NoSuchMethodException) {
                // This return leaves createHandler itself, because run is inline.
                return Handler(looper)
            }.newInstance(looper, null, true)
        }
    }
