package app.startup

import z0.t_2

object VoidCallback : t_2 {
    override fun a(result: Any?) {
        // Only null or a Void passes; any other value throws ClassCastException.
        result as Void?
    }
}
