/*
 * Observable, serializable holder. getPurposes suspends on the API call, passes the response to
 * rethrowUnlessForbidden and returns its body.
 */
package purpose

import androidx.databinding.BaseObservable
import app.api.LafApi
import java.io.Serializable

class Purpose : BaseObservable(), Serializable{

    private var idPurpose = ""

    private var name = ""

    suspend fun getPurposes(): List<GetPurposes> {
        val response = LafApi.service.getPurposes()
        response.rethrowUnlessForbidden()
        // A null body throws NullPointerException here.
        return response.body!!
    }
}
