/*
 * Read-only contract for a loan that exposes company, category, user and purpose as plain name
 * strings beside the amounts; it extends Serializable so implementations can go through Java
 * serialization.
 */
package loan

import java.io.Serializable
import java.util.Date

interface LoanView : Serializable {
    val amount: Float
    val employeeSign: String
    val interest: Float
    val createdAt: Date
    val categoryName: String
    /**
     * isCompleted and isActive are the only nullable members, so callers must handle null for
     * both.
     */
    val isCompleted: Boolean?
    val totalDue: Float
    val payments: Int
    val description: String
    val reference: String
    val paymentsFrequency: String
    val status: String
    val companyName: String
    val investorSign: String
    val userName: String
    val purposeName: String
    val commissionAmount: Float
    /**
     * reasonReject is the only var, so every implementation must provide a setter as well as a
     * getter.
     */
    var reasonReject: String
    val comments: String
    val amountReceived: Float
    val idLoan: Int
    val paymentsAmount: Float
    val isActive: Boolean?
    val note: String
    val interestAmount: Float
    val idCompany: Int
}
