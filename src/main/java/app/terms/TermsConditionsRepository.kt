/*
 * Fetches the terms-and-conditions text for an application type from the API and returns the
 * response body as a string.
 */
package app.terms

import androidx.databinding.BaseObservable
import app.api.LafApi
import java.io.Serializable

class TermsConditionsRepository : BaseObservable(), Serializable {

    suspend fun getTermsConditions(applicationTypeId: Int): String {
        val response = LafApi.service.getTermsConditions(applicationTypeId)
        response.rethrowUnlessForbidden()
        // A null body throws NullPointerException here through !!.
        return response.body!!.string()
    }
}
