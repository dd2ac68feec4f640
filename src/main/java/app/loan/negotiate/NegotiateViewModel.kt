/*
 * Holds the loan being negotiated and the repository from which its parameters are loaded.
 */
package app.loan.negotiate

import androidx.lifecycle.ViewModel
import app.loan.model.CompanyCategory
import loan.Loan

class NegotiateViewModel : ViewModel() {

    var loan: Loan = Loan()

    var repository: CompanyCategory = CompanyCategory()

}
