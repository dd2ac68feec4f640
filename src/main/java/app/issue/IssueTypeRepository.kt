/*
 * Fetches issue types through LafApi. rethrowUnlessForbidden runs before body!!, which throws when
 * the response has no body.
 */
package app.issue

import app.api.LafApi

class IssueTypeRepository {
    private var idPurpose = ""
    private var name = ""

    suspend fun getIssueTypes(): List<IssueType> {
        val getIssueTypes = LafApi.service.getIssueTypes()
        getIssueTypes.rethrowUnlessForbidden()
        return getIssueTypes.body!!
    }
}
