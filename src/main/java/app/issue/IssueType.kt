/*
 * Issue type with an id and a name. toString labels them GetIssueTypes.
 */
package app.issue

data class IssueType(val _id: String = "", val name: String = "") {
    override fun toString(): String = "GetIssueTypes(_id=$_id, name=$name)"
}
