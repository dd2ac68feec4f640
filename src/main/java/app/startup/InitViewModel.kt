package app.startup

import app.config.ConfigRepository
import app.device.DeviceRegistrar
import z0.w_2

/**
 * Holds the services LastVersionCheckJob reaches through activity.viewModel.
 */
class InitViewModel : w_2() {
    val service = ConfigRepository()
    val preferences = DeviceRegistrar()
}
