/*
 * Holds the in-progress issue form and the repository supplying issue types.
 */
package app.issue.add

import app.issue.IssueTypeRepository
import app.issue.Issue
import androidx.lifecycle.ViewModel

class IssueAddViewModel : ViewModel() {
    var formState = Issue()

    val typesRepository = IssueTypeRepository()
}
