package app.issue

import app.api.ApiClient

class IssueTypeRepository {
    private var idPurpose = ""
    private var name = ""

    suspend fun getIssueTypes(): List<IssueType> {
        val getIssueTypes = ApiClient.service.getIssueTypes()
        getIssueTypes.rethrowUnlessForbidden()
        // The !! throws NullPointerException when the response has no body.
        return getIssueTypes.body!!
    }
}
