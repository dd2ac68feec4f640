/*
 * Keeps a user's budget key and employee number and exchanges them with the service through
 * laffyAPI. getBudgetKey reads a user's stored record, and save sends the idUser, budgetKey and
 * employeeNumber set by the caller once validate accepts them. hasAllowedKey checks budgetKey
 * against keysArray locally and makes no request.
 */
package app.payroll.receipt

import co.renmetix.prestanomina.App
import app.api.ServiceClient
import app.loans.ui.Validators
import app.model.ApiException
import co.renmetix.prestanomina.R

class BudgetKey (
    private val laffyAPI: ServiceClient = ServiceClient(),
) {
    private var idBudgetKey: Int? = null
    var idUser: Int? = null
    var budgetKey: String = ""
    var employeeNumber: String = ""
    private var status: String = ""
    private var reasonReject: String = ""
    //checar que tenga alguno de estos numero de clave para aceptarlo
    val keysArray = arrayOf("I002416", "U004", "703FOR", "I002F02", "I002FO3")
    /**
     * Throws ApiException before any request when idUser fails isRequiredString; otherwise returns
     * the body, possibly null, after rethrowUnlessForbidden.
     */
    suspend fun getBudgetKey(idUser: String?): GetBudgetKey? {
        if (!Validators.isRequiredString(idUser)) {
            throw ApiException(
                ApiException.ErrorKind.VALIDATION,
                App.context.getString(R.string.errUserRequired),
                field = "idUser"
            )
        }
        val result = laffyAPI.service.getBudgetKey(idUser!!)
        result.rethrowUnlessForbidden()
        return result.body
    }
    /**
     * Because validate runs first, a missing field throws and no request is sent.
     */
    suspend fun save() {
        validate()
        val budgetKey = AddBudgetKey(
            budgetKey = budgetKey,
            employeeNumber = employeeNumber
        )
        val result = laffyAPI.service.addBudgetKey(idUser!!, budgetKey)
        result.rethrowUnlessForbidden()
    }
    /**
     * This is a substring match: "XU004Y" contains "U004", so it returns true, while an empty
     * budgetKey matches no key and returns false.
     */
    fun hasAllowedKey(): Boolean{
        var valid = false
        keysArray.forEach { key->
            if(budgetKey.contains(key)){
                valid = true
            }
        }
        return valid
    }
    /**
     * Checks idUser, budgetKey and employeeNumber in that order and throws on the first failure,
     * so it never returns false.
     */
    fun validate(): Boolean {
        if (!Validators.isRequiredId(idUser)) {
            throw ApiException(
                ApiException.ErrorKind.VALIDATION,
                App.context.getString(R.string.errUserRequired),
                field = "idUser"
            )
        }

        if (!Validators.isRequiredString(budgetKey)) {
            throw ApiException(
                ApiException.ErrorKind.VALIDATION,
                App.context.getString(R.string.errBudgetKeyRequired),
                field = "budgetKey"
            )
        }
        if (!Validators.isRequiredString(employeeNumber)) {
            throw ApiException(
                ApiException.ErrorKind.VALIDATION,
                App.context.getString(R.string.errEmployeeNumberRequired),
                field = "employeeNumber"
            )
        }
        return true
    }
}
