package app.issue.add

import app.issue.IssueTypeRepository
import app.issue2.Issue
import z0.w_2

class IssueAddViewModel : w_2() {
    /**
     * Filled in as the user picks fields, such as idType.
     */
    var formState = Issue()

    val typesRepository = IssueTypeRepository()
}
