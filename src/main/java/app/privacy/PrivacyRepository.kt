package app.privacy

import app.api.ApiClient

class PrivacyRepository {

    suspend fun getPrivacy(companyType: Int): String {
        val response = ApiClient.service.getPrivacy(companyType)
        response.rethrowUnlessForbidden()
        // Throws NullPointerException when the response has no body.
        return response.body()!!.h()
    }
}
