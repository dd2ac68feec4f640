/*
 * Immutable data record for one issue: its type, status, creation date and read flag.
 */
package app.issue

import app.issue.IssueType
import java.util.Date

data class GetIssues(
    val _id:String,
    val description:String,
    val type:IssueType,
    val status:String,
    val createdAt: Date,
    val reference:String,
    val read:Boolean,
    val side:String
) {
}
