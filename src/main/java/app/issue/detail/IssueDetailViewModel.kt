/*
 * Keeps the issue and comment repository instances that the detail load routine reads.
 */
package app.issue.detail

import app.comment.CommentCallback
import app.issue.Issue
import androidx.lifecycle.ViewModel

class IssueDetailViewModel : ViewModel() {

    /* Repositories */
    var issueRepository = Issue()
    var commentRepository = CommentCallback()
}
