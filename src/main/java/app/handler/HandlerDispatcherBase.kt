package app.handler

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Base class of the dispatchers that run their blocks on an Android Handler.
 */
@OptIn(InternalCoroutinesApi::class)
public sealed class HandlerDispatcherBase : MainCoroutineDispatcher(), Delay
