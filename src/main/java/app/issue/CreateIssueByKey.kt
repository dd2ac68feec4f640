/*
 * Immutable data holder of a key, description and company id.
 */
package app.issue

data class CreateIssueByKey(
    val key:String,
    val description:String,
    val idCompany: String
)
