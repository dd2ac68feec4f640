/*
 * View model that holds a listener and a mutable issue state, which starts as a default Issue.
 */
package issues

import androidx.lifecycle.ViewModel
import app.issue.Issue

class IssuesViewModel(val listener: IssuesListener) : ViewModel() {
    var state: Issue = Issue()
}
