package app.handler

import gf.z0_2
import gf.z_2

/**
 * Base class of the dispatchers that run their blocks on an Android Handler.
 */
public sealed class HandlerDispatcherBase : z0_2(), z_2
