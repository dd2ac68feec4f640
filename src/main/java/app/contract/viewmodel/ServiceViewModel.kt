package app.contract.viewmodel

import loan.Loan
import z0.w_2

class ServiceViewModel : w_2() {
    /**
     * Each view model starts with its own Loan repository, which stays reassignable.
     */
    var repository: Loan=Loan()

}
