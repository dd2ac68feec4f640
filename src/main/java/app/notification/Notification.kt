/*
 * Fetches notifications and marks one as read through LafApi.service; setId must be called before
 * readNotification, which checks the stored id.
 */
package app.notification

import androidx.databinding.BaseObservable
import app.api.LafApi
import app.model.ApiException
import java.io.Serializable

class Notification: BaseObservable(), Serializable {
    private var id: String = ""

    suspend fun getNotifications(): List<NotificationItem> {
        val resource = LafApi.service.getNotifications()
        resource.rethrowUnlessForbidden()
        // A 403 passes the check above without data; its error is thrown instead.
        return resource.body ?: throw resource.error!!
    }

    suspend fun readNotification() {
        // An empty id fails here as a validation error on field "id", before any network call.
        if (id.isEmpty()) throw ApiException(ApiException.ErrorKind.VALIDATION, "El id de la notificación es requerido", "id")
        LafApi.service.markNotificationRead(id).rethrowUnlessForbidden()
    }

    fun setId(id: String) {
        this.id = id
    }
}
