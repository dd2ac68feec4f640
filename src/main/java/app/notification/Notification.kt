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
        // The !! throws a NullPointerException when the resource carries no data.
        return resource.body!!
    }

    suspend fun readNotification() {
        // Rejected before any network call; setId must run first.
        if (id.isEmpty()) throw ApiException(ApiException.ErrorKind.VALIDATION, "El id de la notificación es requerido", "id")
        LafApi.service.markNotificationRead(id).rethrowUnlessForbidden()
    }

    fun setId(id: String) {
        this.id = id
    }
}
