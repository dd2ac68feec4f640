/*
 * Observable, serializable transaction model whose suspend methods call the LafApi service. They
 * list transactions, fetch one transaction's loans or details, generate a transaction, list
 * payment references, and send a bank reference. Each response passes through
 * rethrowUnlessForbidden before its body is returned with a non-null assertion. Methods that need
 * idTransaction or reference reject blank values with a validation ApiException before making any
 * request.
 */
package app.transaction

import androidx.databinding.BaseObservable
import app.api.LafApi
import app.model.ApiException
import loan.InvestorLoan
import java.io.Serializable

class Transaction: BaseObservable(), Serializable {
    var idTransaction = ""
    private var type = ""
    private var date = ""
    private var amount = 0f
    private var status = ""
    var reference = ""

    suspend fun getTransactions(): List<TransactionItem> {
        val response = LafApi.service.getTransactions()
        response.rethrowUnlessForbidden()
        return response.body!!
    }

    suspend fun getTransactionLoans(): List<InvestorLoan> {
        if (idTransaction.isBlank())
            throw ApiException(ApiException.ErrorKind.VALIDATION, "La transacción es requerida", "idTransaction")

        val response = LafApi.service.getTransactionLoans(idTransaction)
        response.rethrowUnlessForbidden()
        return response.body!!
    }

    suspend fun getTransaction(): Transaction2 {
        val response = LafApi.service.getTransaction(idTransaction)
        response.rethrowUnlessForbidden()
        return response.body!!
    }

    suspend fun generateTransaction(): GenerateTransactionResponse {
        val response = LafApi.service.getTakenLoanTransactions()
        response.rethrowUnlessForbidden()
        return response.body!!
    }

    /**
     * The id is checked before the reference, so when both are blank the error names
     * idTransaction.
     */
    suspend fun sendReference() {
        if (idTransaction.isBlank())
            throw ApiException(ApiException.ErrorKind.VALIDATION, "La transacción es requerida", "idTransaction")

        if(reference.isBlank())
            throw ApiException(ApiException.ErrorKind.VALIDATION, "La referencia es requerida", "reference")

        // The reference travels wrapped in AddBankReference, and the transaction id is passed as a
        // separate argument.
        val response = LafApi.service.addBankReference(idTransaction, AddBankReference(reference))
        response.rethrowUnlessForbidden()
    }

    suspend fun getPaymentReferences(): List<PaymentReference> {
        val response = LafApi.service.getPaymentReferences()
        response.rethrowUnlessForbidden()
        return response.body!!
    }
}
