/*
 * Fetches the privacy text for a company type through LafApi and returns the response body as a
 * string.
 */
package app.privacy

import app.api.LafApi

class PrivacyRepository {

    suspend fun getPrivacy(companyType: Int): String {
        val response = LafApi.service.getPrivacy(companyType)
        response.rethrowUnlessForbidden()
        return response.body!!.string()
    }
}
