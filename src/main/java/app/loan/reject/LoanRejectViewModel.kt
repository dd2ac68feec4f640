package app.loan.reject

import loan.Loan

import z0.w_2

class LoanRejectViewModel : w_2() {

    /**
     * This is a var, so the Loan can be replaced whole; rejectLoan runs on the current instance.
     */
    var state = Loan ()
}
