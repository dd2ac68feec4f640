package app.comment

import app.api.LafApi
import app.model.ApiException
import comment.AddIssueComment
import comment.PaymentsViewModel

/**
 * Comments of one support issue: list, add (the text typed in the screen) and mark as read.
 */
class CommentCallback {
    private var idIssue = ""
    var comment = ""

    fun setIssueId(idIssue: String) {
        this.idIssue = idIssue
    }

    suspend fun getComments(): ArrayList<PaymentsViewModel> {
        if (idIssue.isBlank()) throw ApiException(ApiException.ErrorKind.VALIDATION, "El reporte es requerido", "idIssue")
        val response = LafApi.service.getIssueComments(idIssue)
        response.rethrowUnlessForbidden()
        return response.body!!
    }

    suspend fun addComment() {
        if (idIssue.isBlank()) throw ApiException(ApiException.ErrorKind.VALIDATION, "El reporte es requerido", "idIssue")
        if (comment.isBlank()) throw ApiException(ApiException.ErrorKind.VALIDATION, "El comentario es requerido", "comment")
        LafApi.service.addIssueComment(idIssue, AddIssueComment(comment)).rethrowUnlessForbidden()
    }

    /**
     * Marks the issue's comments as read (POST issues/{id}/read).
     */
    suspend fun refresh() {
        LafApi.service.markIssueRead(idIssue).rethrowUnlessForbidden()
    }
}
