/*
 * Holds a notification store and a loan repository, plus the listener supplied at construction.
 */
package app.notifications

import androidx.lifecycle.ViewModel
import app.notification.Notification
import loan.Loan

class NotificationsViewModel(val listener: NotificationsListener) : ViewModel() {
    var store: Notification = Notification()
    var repository: Loan = Loan()
}
