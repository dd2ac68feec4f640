/*
 * Registers the device through the service client, using the Android platform label as the type
 * and a token the caller sets beforehand. Each field must pass Validators.validateEmptyField, with
 * type checked before token; a failure throws a VALIDATION ApiException naming the field before
 * any request is sent.
 */
package app.device

import app.api.ServiceClient
import app.loans.ui.Validators
import app.model.ApiException
import app.model.Platform

class DeviceRegistrar(
    private val laffyAPI: ServiceClient = ServiceClient(),
) {
    var token: String = ""
    private var type: String = Platform.Android.label

    suspend fun registerDevice(): RegisterDeviceResponse? {
        if (!Validators.validateEmptyField(type)) throw ApiException(
            kind = ApiException.ErrorKind.VALIDATION,
            message = "El tipo es requerido",
            field = "type"
        )
        if (!Validators.validateEmptyField(token)) throw ApiException(
            kind = ApiException.ErrorKind.VALIDATION,
            message = "El token es requerido",
            field = "token"
        )
        val request = RegisterDeviceRequest(type = type, token = token)
        val response = laffyAPI.service.registerDevice(request)
        response.rethrowUnlessForbidden()
        // The body can be null, which the nullable return type passes on.
        return response.body
    }
}
