/*
 * Holds a mutable Loan repository, created along with the ViewModel.
 */
package app.contract.viewmodel

import loan.Loan
import androidx.lifecycle.ViewModel

class ServiceViewModel : ViewModel() {
    var repository: Loan=Loan()

}
