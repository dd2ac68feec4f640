/*
 * Fetches configuration from LafApi's service, rethrowing unless forbidden, and returns the
 * response body.
 */
package app.config

import app.api.LafApi

class ConfigRepository {

    var storageDir: String = ""

    suspend fun getConfig(): GetConfig {
        val resource = LafApi.service.getConfigs()
        resource.rethrowUnlessForbidden()
        return resource.body!!
    }
}
