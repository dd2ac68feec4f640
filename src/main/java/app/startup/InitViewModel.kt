/*
 * Holds a config repository and a device registrar, as service and preferences.
 */
package app.startup

import app.config.ConfigRepository
import app.device.DeviceRegistrar
import androidx.lifecycle.ViewModel

class InitViewModel : ViewModel() {
    val service = ConfigRepository()
    val preferences = DeviceRegistrar()
}
