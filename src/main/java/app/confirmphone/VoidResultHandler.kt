package app.confirmphone

import z0.t_2

object VoidResultHandler : t_2<Void?> {
    override fun a(result: Void?) {
    }
}
