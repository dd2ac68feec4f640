/*
 * Fetches FAQ content through the shared API service, checks the response, and returns its body
 * read as one string.
 */
package app.faqs

import androidx.databinding.BaseObservable
import app.api.LafApi
import java.io.Serializable

class FaqsRepository : BaseObservable(), Serializable {

    suspend fun getFaqs(): String {
        val response = LafApi.service
            .getFaqs()
        response.rethrowUnlessForbidden()
        return response.body!!
            .string()
    }


}
