/*
 * Validates a user's bank account details and sends them, or fetches existing accounts, through a
 * ServiceClient. Callers set the mutable form properties before calling save. validate normalizes
 * those properties in place. On the first failed rule it throws an ApiException of kind VALIDATION
 * that names the offending field. save then blanks the fields of the unused mode (interbank or
 * card), packs the rest into an AddAccountRequest and posts it. getAccount checks only the user id
 * and returns the response body.
 */
package account

import app.api.ServiceClient
import app.loans.ui.Validators
import app.model.ApiException
import app.solver.CompanyType
import app.solver.companyTypeCode
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.App

class Account(
    private val laffyAPI: ServiceClient = ServiceClient()
) {

    /**
     * Throws a VALIDATION ApiException tagged "idUser" when userId fails Validators.isRequired.
     * Otherwise it calls rethrowUnlessForbidden on the response and returns its body, which may be
     * null.
     */
    suspend fun getAccount(userId: String): GetAccount? {
        // validate required fields
        if (!Validators.isRequired(userId))
            throw ApiException(
                ApiException.ErrorKind.VALIDATION, App.context.getString(R.string.errUserRequired), "idUser"
            )

        // send data to api
        val response = laffyAPI.service.getUserAccounts(userId)
        response.rethrowUnlessForbidden()
        return response.body
    }

    /**
     * Form state set by the caller: validate rewrites these values in place, and save clears the
     * ones that belong to the mode not chosen.
     */
    var bankName = ""
    var cardNumber = ""
    var cardNumberConfirmation = ""
    var interbankNumber = ""
    var balanceFile: String = ""

    suspend fun save(isInterbank: Boolean, userId: String, idCountry: Int) {

        // validate all the data
        validate(isInterbank, userId, idCountry)

        // Clearing happens after validation, so inputs from the other mode are never sent; for
        // example, with isInterbank true, a typed card number goes out as an empty string.
        when {
            isInterbank -> {
                cardNumber = ""
                cardNumberConfirmation = ""
            }
            else -> {
                interbankNumber = ""
                balanceFile = ""
            }
        }

        // Arguments follow AddAccountRequest's constructor order.
        val data = AddAccountRequest(
            bankName, cardNumber, cardNumberConfirmation, interbankNumber, balanceFile
        )

        // send data to api
        val response = laffyAPI.service.addAccount(userId, data)
        response.rethrowUnlessForbidden()
    }

    /**
     * Checks run in a fixed order and the first failure throws, so the exception names the
     * earliest invalid field; a run with no failure returns true. Normalization comes before any
     * check, so a card entered as "1234 5678" is stored and tested as "12345678".
     */
    fun validate(isInterbank: Boolean, userId: String, idCountry: Int): Boolean {
        // Bank name and interbank number are trimmed at both ends, while the card fields only lose
        // their space characters.
        bankName = bankName.trim()
        interbankNumber = interbankNumber.trim()
        // Only plain spaces are removed; dashes or tabs remain and count toward the length checks.
        cardNumber = cardNumber.replace(" ", "")
        cardNumberConfirmation = cardNumberConfirmation.replace(" ", "")

        // validate required fields
        if (!Validators.isRequired(userId)) throw ApiException(
            ApiException.ErrorKind.VALIDATION, App.context.getString(R.string.errUserRequired), "idUser"
        )

        // An idCountry of 0 is treated as no country selected.
        if (idCountry == 0) throw ApiException(
            ApiException.ErrorKind.VALIDATION, App.context.getString(R.string.errCountryRequired), "idCountry"
        )

        if (!Validators.isRequired(bankName)) throw ApiException(
            ApiException.ErrorKind.VALIDATION, App.context.getString(R.string.errBankNameRequired), "bankName"
        )

        // Interbank mode needs an interbank number of exactly 18 characters and a non-blank
        // balanceFile. Card mode needs a card number and a matching confirmation. Its length is
        // checked only for two countries: 16 characters for the Mexico code and between 8 and 18
        // for the Honduras code.
        if (isInterbank && !Validators.isRequired(interbankNumber)) throw ApiException(
            ApiException.ErrorKind.VALIDATION,
            App.context.getString(R.string.errInterbankNumberRequired),
            "interbankNumber"
        )

        // validate interbank lenght
        if (isInterbank && !Validators.hasLength(interbankNumber, 18)) throw ApiException(
            ApiException.ErrorKind.VALIDATION,
            App.context.getString(R.string.errInterbankNumberLenght),
            "interbankNumber"
        )

        // validate balance file
        if (isInterbank && !Validators.isRequired(balanceFile)) throw ApiException(
            ApiException.ErrorKind.VALIDATION,
            App.context.getString(R.string.errBalanceFileRequired),
            "balanceFile"
        )

        // validate card number
        if (!isInterbank && !Validators.isRequired(cardNumber)) throw ApiException(
            ApiException.ErrorKind.VALIDATION, App.context.getString(R.string.errCardNumberRequired), "cardNumber"
        )

        // validate card number lenght
        if (idCountry == companyTypeCode(CompanyType.Mexico) && !isInterbank && !Validators.hasLength(
                cardNumber, 16
            )
        ) throw ApiException(
            ApiException.ErrorKind.VALIDATION, App.context.getString(R.string.errCardNumberLenght), "cardNumber"
        )

        // validate card number lenght
        if (idCountry == companyTypeCode(CompanyType.Honduras) && !isInterbank && !Validators.hasLengthBetween(
                cardNumber, 8, 18
            )
        ) throw ApiException(
            ApiException.ErrorKind.VALIDATION, App.context.getString(R.string.errCardNumberLenght), "cardNumber"
        )

        // validate card number lenght
        if (idCountry == companyTypeCode(CompanyType.Honduras) && !isInterbank && !Validators.hasLengthBetween(
                cardNumber, 8, 18
            )
        ) throw ApiException(
            ApiException.ErrorKind.VALIDATION, App.context.getString(R.string.errCardNumberLenght), "cardNumber"
        )

        // validate card number confirmation
        if (!isInterbank && !Validators.isRequired(cardNumberConfirmation)) throw ApiException(
            ApiException.ErrorKind.VALIDATION,
            App.context.getString(R.string.errCardNumberConfirmationRequired),
            "cardNumberConfirmation"
        )

        // validate card number and card numbre confirmation
        if (!isInterbank && cardNumber != cardNumberConfirmation) throw ApiException(
            ApiException.ErrorKind.VALIDATION,
            App.context.getString(R.string.errCardNumberConfirmationInvalid),
            "cardNumberConfirmation"
        )

        return true
    }

}
