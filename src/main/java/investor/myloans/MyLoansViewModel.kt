/*
 * Holds the loan state the fragment queries and its click listener.
 */
package investor.myloans

import androidx.lifecycle.ViewModel
import loan.Loan

class MyLoansViewModel (var listener: LoanClickListener) : ViewModel() {
    var loansState = Loan()

}
