package app.issue.detail

import app.comment.CommentCallback
import app.issue2.Issue
import z0.w_2

class IssueDetailViewModel : w_2() {

    /* Repositories */
    var issueRepository = Issue()
    /**
     * Both repositories are created with the view model and are replaceable.
     */
    var commentRepository = CommentCallback()
}
