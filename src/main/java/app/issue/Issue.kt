/*
 * Holds the fields of one support issue and feeds them to LafApi calls. The id reads one issue;
 * type and description save a new one; key, description and company create one by key; the company
 * drives the loan-availability check. Every call passes its response through
 * rethrowUnlessForbidden. Blank required fields throw a VALIDATION ApiException before the request
 * is sent.
 */
package app.issue

import app.api.LafApi
import app.model.ApiException
import app.network.resource.Resource
import java.util.Date

/**
 * Support-issue repository: lists, reads and creates issues, and asks whether a company lets a
 * user request a loan.
 */
class Issue {
    var id = ""
    var idCompany = ""
    var idType = ""
    var key = ""
    var description = ""
    var createdAt: Date? = null

    fun setIssueId(idIssue: String) {
        id = idIssue
    }

    suspend fun getIssues(): List<GetIssues> {
        val response = LafApi.service.getIssues()
        response.rethrowUnlessForbidden()
        // A response that gets past the check but has no body throws its own error instead.
        return response.body ?: throw response.error!!
    }

    suspend fun getIssueById(): GetIssues {
        if (id.isBlank()) throw ApiException(ApiException.ErrorKind.VALIDATION, "El reporte es requerido", "idIssue")
        val response = LafApi.service.getIssue(id)
        response.rethrowUnlessForbidden()
        return response.body ?: throw response.error!!
    }

    suspend fun save() {
        if (idType.isBlank()) throw ApiException(ApiException.ErrorKind.VALIDATION, "El tipo es requerido", "idType")
        if (description.isBlank()) throw ApiException(ApiException.ErrorKind.VALIDATION, "La descripción es requerida", "description")
        LafApi.service.submitIssue(CreateIssueRequest(idType, description)).rethrowUnlessForbidden()
    }

    suspend fun createIssueByKey() {
        // Sends key, description and idCompany as they are, with no blank checks.
        LafApi.service.createIssue(CreateIssueByKey(key, description, idCompany)).rethrowUnlessForbidden()
    }

    /**
     * True when the server answers with success; a 403 comes back as false.
     */
    suspend fun isLoanRequestAvailable(idUser: String?, categoryType: String?): Boolean {
        if (idCompany.isBlank()) throw ApiException(ApiException.ErrorKind.VALIDATION, "La empresa es requerida", "idCompany")
        // Null user or category is sent as an empty string.
        val response = LafApi.service.checkLoanRequestAvailable(idCompany, idUser ?: "", categoryType ?: "")
        response.rethrowUnlessForbidden()
        return response.status == Resource.Status.SUCCESS
    }
}
