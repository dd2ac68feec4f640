package app.issue

/**
 * Body of POST issues for a new support issue: the chosen type and the user's description.
 */
data class CreateIssueRequest(
    val idType: String,
    val description: String
)
