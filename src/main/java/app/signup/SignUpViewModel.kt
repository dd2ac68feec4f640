/*
 * Checks the sign-up form input in a fixed order and registers the user only if every check
 * passes. The party type comes from userType. Each failure throws an ApiException of kind
 * VALIDATION whose last argument names the failing field, so the caller can attach the message to
 * that input.
 */
package app.signup

import android.content.Context
import androidx.lifecycle.ViewModel
import app.account.User
import app.model.ApiException
import app.model.PartyType
import co.renmetix.prestanomina.R
import java.util.regex.Pattern

class SignUpViewModel : ViewModel() {

    var userData = User()
    var confirmPassword = ""

    suspend fun signUp(
        context: Context,
        userType: String,
        companyName: String,
        acceptTermsConditions: Boolean,
        acceptPrivacy: Boolean
    ) {
        // Trimmed values are written back, so the stored password and the comparison below both
        // ignore surrounding spaces.
        userData.password = userData.password.trim()
        confirmPassword = confirmPassword.trim()

        if (userData.password.isEmpty())
            throw ApiException(ApiException.ErrorKind.VALIDATION, context.getString(R.string.lblPasswordRequired), "password")

        val password = userData.password.trim()
        if (password.isNotEmpty()) {
            val hasUpperCase = Pattern.compile(".*[A-Z].*")
            val hasNumber = Pattern.compile(".*[0-9].*")
            // The first failing rule wins: "abcdefgh" passes the length check but fails the
            // uppercase check, while "Abcdefg1" passes all three. Only ASCII A-Z counts as
            // uppercase.
            when {
                password.length < 8 -> throw ApiException(ApiException.ErrorKind.VALIDATION, context.getString(R.string.lblPasswordAtLeast8Characters), "password")
                !hasUpperCase.matcher(password).matches() -> throw ApiException(ApiException.ErrorKind.VALIDATION, context.getString(R.string.lblPasswordAtLeastACap), "password")
                !hasNumber.matcher(password).matches() -> throw ApiException(ApiException.ErrorKind.VALIDATION, context.getString(R.string.lblPasswordAtLeastANumber), "password")
            }
        }

        if (confirmPassword.isEmpty()) throw ApiException(ApiException.ErrorKind.VALIDATION, context.getString(R.string.lblConfirmYourPassword), "confirmPassword")
        else if (userData.password != confirmPassword)
            throw ApiException(ApiException.ErrorKind.VALIDATION, context.getString(R.string.lblPasswordNotMatchConfirmation), "confirmPassword")

        if (!acceptTermsConditions) throw ApiException(ApiException.ErrorKind.VALIDATION, context.getString(R.string.lblAcceptTermsConditionsToContinue), "acceptTermsConditions")
        if (!acceptPrivacy) throw ApiException(ApiException.ErrorKind.VALIDATION, context.getString(R.string.lblAcceptPrivacyToContinue), "acceptPrivacy")

        // Any userType other than the two listed, including an empty string, becomes EMPLOYEE.
        val partyType = when (userType) {
            "Employer" -> PartyType.EMPLOYER
            "Investor" -> PartyType.INVESTOR
            else -> PartyType.EMPLOYEE
        }

        // Reached only after every check above has passed.
        userData.signUpUser(partyType, companyName)
    }
}
