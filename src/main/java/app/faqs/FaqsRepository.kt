package app.faqs

import androidx.databinding.a_2
import app.api.LafApi
import java.io.Serializable

class FaqsRepository : a_2(), Serializable {

    suspend fun getFaqs(): String {
        val response = LafApi.service
            .getFaqs()
        response.rethrowUnlessForbidden()
        // The !! throws when the response has no body.
        return response.body!!
            .h()
    }


}
