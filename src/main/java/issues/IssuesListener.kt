/*
 * Callback that receives an issue whose state has changed.
 */
package issues

import app.issue.Issue

interface IssuesListener {
    fun onStateChanged(issue: Issue)
}
