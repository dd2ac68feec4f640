package comment

/**
 * Body of POST issues/{id}/comments.
 */
data class AddIssueComment(
    val comment: String
)
