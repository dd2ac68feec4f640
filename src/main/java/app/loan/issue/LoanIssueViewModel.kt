/*
 * Holds the Issue that issueCoroutine fills in and submits.
 */
package app.loan.issue

import androidx.lifecycle.ViewModel
import app.issue.Issue

class LoanIssueViewModel : ViewModel() {
    var store = Issue()
}
