/*
 * Holds the signed-in user's profile and session as mutable fields, and turns them into checked
 * server requests. Callers set fields such as phone, idCountry and password, then call a suspend
 * method. Each method normalizes what it reads and throws ApiException of kind VALIDATION, with a
 * Spanish message and the field name, on bad input; only then does it send the request. Requests
 * go through either the injected ServiceClient or the shared LafApi.service, and most responses
 * pass through rethrowUnlessForbidden before their body is read. Login and sign-up store the
 * returned token in sessionToken and LafApi.authToken, while snapshot and applySession copy the
 * profile out to a UserInfo and back.
 */
package app.account

import android.util.Patterns
import app.api.LafApi
import app.api.ServiceClient
import app.loans.ui.Validators
import app.model.ApiException
import app.model.PartyType
import app.network.resource.Resource
import app.solver.companyTypeCode
import app.solver.phoneLength
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

/**
 * laffyAPI defaults to a new ServiceClient. Passing another one changes the client used by
 * confirmPhone, existUser, login, signUpUser and setPersonalInformation, while every other request
 * goes through LafApi.service regardless.
 */
class User(
    private val laffyAPI: ServiceClient = ServiceClient()
) {
    var idUser: String = ""
    var idCompany: String = ""
    /**
     * Zero means no country is chosen. validatePhone and setPersonalInformation reject zero before
     * looking at the phone or identity fields.
     */
    var idCountry: Int = 0
    var countryCode: String = ""
    var phone: String = ""
    var password: String = ""
    var name: String = ""
    var surname: String = ""
    var companyType: String? = ""
    var company: String = ""
    var email: String = ""
    var birthdate: String = ""
    var rfc: String = ""
    var curp: String = ""
    /**
     * Only login, signUpUser and applySession assign it. Outside code can read it but cannot set
     * it directly.
     */
    var sessionToken: String = ""
        private set
    var verified: Boolean = false
    /**
     * gender and civilStatus are nullable, like companyType. applySession copies a null from
     * UserInfo through as null instead of turning it into an empty string.
     */
    var gender: String? = ""
    var civilStatus: String? = ""
    /**
     * Checked only when companyType equals the second literal tested in setPersonalInformation.
     * snapshot does not carry it and applySession leaves it untouched.
     */
    var budgetKey: String? = ""
    var dependents: String = ""
    var isAdmin: Boolean = false
    var isEmployee: Boolean = false
    var isEmployer: Boolean = false
    var isInvestor: Boolean = false
    /**
     * Sent with the login, sign-up and changeUserType requests; it is not part of snapshot or
     * applySession.
     */
    private val deviceType: String = "Mobile"
    /**
     * Passed as it is, possibly null, in the login and sign-up requests; snapshot does not carry
     * it.
     */
    var pushNotificationToken: String? = ""
    var addressFile: String = ""

    /**
     * The body is force-unwrapped, so a response without a body throws NullPointerException,
     * whereas getUserData returns null in that case.
     */
    suspend fun getUser(): GetUser {
        val response = LafApi.service.getPersonalInformation()
        response.rethrowUnlessForbidden()
        return response.body!!
    }

    suspend fun getUserData(): GetUser? {
        val response = LafApi.service.getPersonalInformation()
        response.rethrowUnlessForbidden()
        return response.body
    }

    /**
     * Uses the same unwrap rule as getUser, so a missing body throws NullPointerException.
     */
    suspend fun getUserDetail(): GetUserDetail {
        val response = LafApi.service.getUserDetail()
        response.rethrowUnlessForbidden()
        return response.body!!
    }

    /**
     * Copies the current profile into a UserInfoImpl. password, budgetKey, deviceType and
     * pushNotificationToken are left out, so a snapshot never carries the password.
     */
    fun snapshot(): UserInfo = UserInfoImpl(
        idUser = idUser, idCompany = idCompany, idCountry = idCountry,
        countryCode = countryCode, phone = phone, name = name, surname = surname,
        companyType = companyType, company = company, email = email,
        birthdate = birthdate, rfc = rfc, curp = curp, sessionToken = sessionToken,
        isVerified = verified, gender = gender, civilStatus = civilStatus,
        dependents = dependents, isAdmin = isAdmin, isEmployee = isEmployee,
        isEmployer = isEmployer, isInvestor = isInvestor, addressFile = addressFile,
    )

    /**
     * Reverses snapshot: nullable strings in info become empty strings, except companyType, gender
     * and civilStatus, which keep a null. Fields that snapshot omits keep their current values, so
     * restoring a session does not clear password or budgetKey.
     */
    fun applySession(info: UserInfo) {
        idUser = info.idUser ?: ""
        idCompany = info.idCompany ?: ""
        idCountry = info.idCountry
        countryCode = info.countryCode ?: ""
        phone = info.phone ?: ""
        name = info.name ?: ""
        surname = info.surname ?: ""
        companyType = info.companyType
        company = info.company ?: ""
        email = info.email ?: ""
        birthdate = info.birthdate ?: ""
        rfc = info.rfc ?: ""
        curp = info.curp ?: ""
        sessionToken = info.sessionToken ?: ""
        verified = info.isVerified
        gender = info.gender
        civilStatus = info.civilStatus
        dependents = info.dependents ?: ""
        isAdmin = info.isAdmin
        isEmployee = info.isEmployee
        isEmployer = info.isEmployer
        isInvestor = info.isInvestor
        addressFile = info.addressFile ?: ""
    }

    /**
     * A code of only whitespace is rejected, but the untrimmed code is what gets sent.
     */
    suspend fun associateCompany(code: String) {
        if (code.trim().isEmpty()) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "El código de asociación es requerido", "code")
        }

        LafApi.service.associateCompany(AssociateCompany(code)).rethrowUnlessForbidden()
    }

    suspend fun changeEmail() {
        // The empty check sees the raw email, so a value of only spaces passes it and then fails
        // the pattern check on the trimmed text. The stored email itself stays untrimmed; only the
        // request gets the trimmed copy.
        if (email.isEmpty()) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "El correo electrónico es requerido", "email")
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Correo electrónico incorrecto", "email")
        }
        LafApi.service.updateEmail(ChangeEmail(email.trim())).rethrowUnlessForbidden()
    }

    suspend fun changePassword(newPassword: String) {
        // The stored current password is trimmed in place. newPassword is sent trimmed, and its
        // length is checked after trimming against the 8-character minimum.
        password = password.trim()
        if (password.isEmpty()) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "La contraseña actual es requerida", "password")
        }

        if (newPassword.isEmpty()) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "La nueva contraseña es requerida", "newPassword")
        }

        if (newPassword.length > 0) {
            // matches() must cover the whole string, hence the .* around the single character
            // class. The checks run in order, so "abc" reports only the length message even though
            // it also lacks an uppercase letter and a digit.
            val hasUpperCase = Pattern.compile(".*[A-Z].*")
            val hasNumber = Pattern.compile(".*[0-9].*")

            if (newPassword.trim().length < 8) {
                throw ApiException(ApiException.ErrorKind.VALIDATION, "Contraseña mínimo 8 caracteres", "password")
            } else if (!hasUpperCase.matcher(newPassword).matches()) {
                throw ApiException(ApiException.ErrorKind.VALIDATION, "Contraseña por lo menos una mayúscula", "password")
            } else if (!hasNumber.matcher(newPassword).matches()) {
                throw ApiException(ApiException.ErrorKind.VALIDATION, "Contraseña por lo menos un número", "password")
            }
        }
        LafApi.service.changePassword(
            ChangePassword(password, newPassword.trim())
        ).rethrowUnlessForbidden()
    }

    /**
     * Validates in order: new password present, token present, the stored phone through
     * validatePhone, then the password rules; the first failure throws. Unlike login, the phone is
     * not stripped of spaces here, so validatePhone checks it exactly as stored.
     */
    suspend fun changePasswordByToken(newPassword: String, token: String): Boolean {
        if (newPassword.isEmpty()) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "La nueva contraseña es requerida", "newPassword")
        }
        if (token.isEmpty()) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "El código de validación es requerido", "token")
        }
        validatePhone(phone)

        if (newPassword.length > 0) {
            val hasUpperCase = Pattern.compile(".*[A-Z].*")
            val hasNumber = Pattern.compile(".*[0-9].*")

            if (newPassword.trim().length < 8) {
                throw ApiException(ApiException.ErrorKind.VALIDATION, "Contraseña mínimo 8 caracteres", "newPassword")
            } else if (!hasUpperCase.matcher(newPassword).matches()) {
                throw ApiException(ApiException.ErrorKind.VALIDATION, "Contraseña por lo menos una mayúscula", "newPassword")
            } else if (!hasNumber.matcher(newPassword).matches()) {
                throw ApiException(ApiException.ErrorKind.VALIDATION, "Contraseña por lo menos un número", "newPassword")
            }
        }

        val r = LafApi.service.changePasswordByToken(ChangePasswordByToken(phone, idCountry, newPassword.trim(), token))
        r.rethrowUnlessForbidden()
        // Returns whether the status equals SUCCESS, so a non-success response that gets past
        // rethrowUnlessForbidden without throwing yields false instead of an exception.
        return r.status == Resource.Status.SUCCESS
    }

    suspend fun changePhone(confirmPhone: String): Boolean {
        // The stripped phone is written back to the field, so validatePhone, the confirmation
        // check and the request below all see it without spaces.
        phone = phone.replace(" ", "")

        if (!Validators.isFilled(password)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "La contraseña es requerida", "password")
        }
        validatePhone(phone)


        if (!Validators.isFilled(confirmPhone)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Favor de confirmar el nuevo número de teléfono", "confirmPhone")
        } else if (phone != confirmPhone) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "El nuevo número de teléfono no coincide con la confirmación", "confirmPhone")
        }

        val r = LafApi.service.changePhone(ChangePhone(password, phone, idCountry))
        r.rethrowUnlessForbidden()
        return r.status == Resource.Status.SUCCESS

    }

    suspend fun changeUserType(
        code: String
    ): ChangeUserTypeResponse {
        if (code.trim().isEmpty()) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "El código de registro es requerido", "code")
        }

        // Sends the untrimmed code along with deviceType; the body is force-unwrapped below, so a
        // missing body throws NullPointerException.
        val response =
            LafApi.service.updateUserType(
                ChangeUserType(code, deviceType)
            )
        response.rethrowUnlessForbidden()
        return response.body!!
    }

    suspend fun confirmPhone(code: String): Boolean {
        // Accepts only a code whose trimmed length is exactly 4, so " 1234 " passes; the error
        // carries an empty field name. The method returns true once the request comes back without
        // rethrowUnlessForbidden throwing, whatever the status.
        if (code.isNotEmpty() && code.trim().length == 4) {
            laffyAPI.service.verifyUser(VerifyUserRequest(code)).rethrowUnlessForbidden()
            return true
        } else {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Introduzca el código de 4 dígitos", "")
        }
    }

    /**
     * Stores the stripped phone before validating it, then queries by phone and idCountry. A
     * missing body comes back as null.
     */
    suspend fun existUser(): ExistUser? {
        phone = phone.replace(" ", "")
        validatePhone(phone)

        val r = laffyAPI.service.checkUserExists(phone, idCountry)
        r.rethrowUnlessForbidden()
        return r.body
    }

    /**
     * Uses the stored phone without removing spaces, unlike login and existUser.
     */
    suspend fun forgotPassword() {
        validatePhone(phone)
        LafApi.service.forgotPassword(ForgotPassword(phone, idCountry)).rethrowUnlessForbidden()
    }

    /**
     * A missing body throws NullPointerException instead of giving an empty list.
     */
    suspend fun getCompanies(): List<GetCompanies> {
        val response = LafApi.service.getCompanies()
        response.rethrowUnlessForbidden()
        return response.body!!
    }

    /**
     * Both ids must be non-blank; they are still sent untrimmed.
     */
    suspend fun getEmployeeInfo(): GetEmployeeInfo? {
        if (idUser.trim().isEmpty()) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "El usuario es requerido", "idUser")
        }
        if (idCompany.trim().isEmpty()) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "La empresa es requerida", "idCompany")
        }
        val response = LafApi.service.getUserCompany(idUser, idCompany)
        response.rethrowUnlessForbidden()
        return response.body
    }

    /**
     * userId is passed in explicitly rather than read from idUser; the body is force-unwrapped.
     */
    suspend fun getRegisterStatus(
        userId: String
    ): RegisterStatus {
        val response = LafApi.service.getUserProgress(
            userId
        )
        response.rethrowUnlessForbidden()
        return response.body!!
    }

    suspend fun logout() {
        LafApi.service.logout().rethrowUnlessForbidden()
    }

    suspend fun sendCode() {
        LafApi.service.sendVerificationCode().rethrowUnlessForbidden()
    }

    /**
     * Normalizes phone and password in place, validates both, then picks the login endpoint from
     * the role flags in the fixed order employee, employer, investor. The first flag that is true
     * decides, even when several are set. With no flag set, the method throws without calling the
     * server.
     */
    suspend fun login(): Boolean {
        phone = phone.replace(" ", "")
        password = password.trim()

        validatePhone(phone)


        if (!Validators.isFilled(password)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "La contraseña es requerida", "password")
        }

        val regRequest =
            LoginRequest(
                phone,
                idCountry,
                password,
                deviceType,
                pushNotificationToken
            )

        if (isEmployee) {
            // These branches check only for SUCCESS and return false otherwise;
            // rethrowUnlessForbidden is not called. On success, a response without a token throws
            // NullPointerException through the !!.
            val response = laffyAPI.service.loginEmployee(regRequest)
            if (response.status == Resource.Status.SUCCESS){
                sessionToken = response.body?.token!!
                // The token is kept on this object and also placed in LafApi.authToken, so it is
                // reachable through LafApi as well.
                LafApi.authToken = sessionToken
                return true
            }
            return false
        }

        if (isEmployer) {
            val response = laffyAPI.service.loginEmployer(regRequest)
            if (response.status == Resource.Status.SUCCESS){
                sessionToken = response.body?.token!!
                LafApi.authToken = sessionToken
                return true
            }
            return false
        }

        if (isInvestor) {
            val response = laffyAPI.service.loginInvestor(regRequest)
            if (response.status == Resource.Status.SUCCESS){
                sessionToken = response.body?.token!!
                LafApi.authToken = sessionToken
                return true
            }
            return false
        }

        throw ApiException(ApiException.ErrorKind.VALIDATION, "No tienes un rol asignado", "rol")
    }

    @Throws(ApiException::class)
    suspend fun signUpUser(partyType: PartyType, code: String): Boolean {
        phone = phone.replace(" ", "")
        password = password.trim()

        validatePhone(phone)

        if (!Validators.isFilled(password)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "La contraseña es requerida", "password")
        } else {
            val hasUpperCase = Pattern.compile(".*[A-Z].*")
            val hasNumber = Pattern.compile(".*[0-9].*")

            if (password.length < 8) {
                throw ApiException(ApiException.ErrorKind.VALIDATION, "Contraseña mínimo 8 caracteres", "password")
            } else if (!hasUpperCase.matcher(password).matches()) {
                throw ApiException(ApiException.ErrorKind.VALIDATION, "Contraseña por lo menos una mayúscula", "password")
            } else if (!hasNumber.matcher(password).matches()) {
                throw ApiException(ApiException.ErrorKind.VALIDATION, "Contraseña por lo menos un número", "password")
            }
        }


        val request =
            SignUpRequest(
                phone,
                idCountry,
                password,
                deviceType,
                pushNotificationToken,
                code
            )
        val response = when (partyType) {
            PartyType.EMPLOYEE -> laffyAPI.service.signUpEmployee(request)
            PartyType.EMPLOYER -> laffyAPI.service.signUpEmployer(request)
            PartyType.INVESTOR -> laffyAPI.service.signUpInvestor(request)
        }
        response.rethrowUnlessForbidden()

        // A body without a token or idUser throws NullPointerException, so true is returned only
        // after both are stored and LafApi.authToken is updated.
        sessionToken = response.body?.token!!
        idUser = response.body!!.idUser.toString()
        LafApi.authToken = sessionToken

        return true
    }

    /**
     * Rejects a blank value but sends the value untrimmed.
     */
    suspend fun uploadAddressFile() {
        if (addressFile.trim().isEmpty()) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Foto del comprobante de domicilio requerida", "addressFile")
        }
        LafApi.service.updateAddressFile(
            SetAddressFile(addressFile)
        ).rethrowUnlessForbidden()
    }

    /**
     * Reads idCountry from this object but the number from the parameter. Checks run in order:
     * country set, phone filled, PHONE_PATTERN, then an exact length only for the two countries
     * given by companyTypeCode(1) and companyTypeCode(2). Any other nonzero idCountry skips the
     * length check.
     */
    fun validatePhone(phone: String) {
        if (idCountry == 0) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "La clave de país es incorrecta", "phone")
        } else if (!Validators.isFilled(phone)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "El número de teléfono es requerido", "phone")
        } else if (!Validators.matches(phone, Validators.PHONE_PATTERN)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "El formato de número de teléfono es incorrecto", "phone")
        } else if (idCountry == companyTypeCode(1) && !Validators.hasLength(phone, phoneLength(1))) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "El número de teléfono debe contener ${phoneLength(1)} dígitos", "phone")
        } else if (idCountry == companyTypeCode(2) && !Validators.hasLength(phone, phoneLength(2))) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "El número de teléfono debe contener ${phoneLength(2)} dígitos", "phone")
        }
    }

    /**
     * The response body is the result, so a missing body throws NullPointerException. The input is
     * sent untrimmed.
     */
    suspend fun verifyPassword(passwordInput: String): Boolean {
        if (passwordInput.isEmpty()) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Introduzca el password", "password")
        }

        val response = LafApi.service.verifyPassword(
            VerifyPassword(passwordInput)
        )
        response.rethrowUnlessForbidden()
        return response.body!!
    }

    /**
     * Blank codes are rejected; the code goes out untrimmed and the body is force-unwrapped.
     */
    suspend fun verifyRegisterCode(code: String): VerifyRegisterCodeResponse {
        if (code.trim().isEmpty()) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "El código de registro es requerido", "code")
        }

        val response = LafApi.service.verifyRegisterCode(
            VerifyRegisterCodeRequest(code)
        )
        response.rethrowUnlessForbidden()
        return response.body!!
    }

    /**
     * Trims and uppercases fields in place before validating, so the normalized values stay in the
     * fields even when a later check throws. Checks stop at the first failure, in this order:
     * name, surname, company selection and its dependent field, email, country, identity numbers,
     * age, gender (second country only), civil status, dependents.
     */
    suspend fun setPersonalInformation(): Boolean {
        birthdate = birthdate.trim()
        password = password.trim()
        email = email.trim()
        rfc = rfc.trim().uppercase(Locale.ROOT)
        curp = curp.trim().uppercase(Locale.ROOT)

        if (!Validators.isFilled(name)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Introduzca su nombre", "name")
        }
        if (!Validators.isFilled(surname)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Introduzca sus Apellidos", "surname")
        }
        // A companyType of "PrivateInitiative" also needs company, and the other literal below
        // needs budgetKey; any other filled value needs neither.
        if (!Validators.isFilled(companyType)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Seleccione la empresa", "companyType")
        } else if (companyType == "PrivateInitiative" && !Validators.isFilled(company)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Introduzca la empresa", "company")
        } else if (companyType == "PueblaGovernment" && !Validators.isFilled(budgetKey)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Introduzca la clave presupuestal", "budgetKey")
        }
        if (!Validators.isFilled(email)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Introduzca su correo electrónico", "email")
        } else if (!Validators.matches(email, Validators.EMAIL_PATTERN)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Correo electrónico incorrecto", "email")
        }

        if (idCountry == 0) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "La clave de país es incorrecta", "phone")
        }

        // For the first country code, rfc and curp must match RFC_PATTERN and CURP_PATTERN; for
        // the second, NIT_PATTERN and DUI_PATTERN. For any other idCountry, none of these checks
        // applies.
        if (!Validators.isFilled(rfc) && idCountry == companyTypeCode(1)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Introduzca su RFC", "rfc")
        } else if (!Validators.isFilled(rfc) && idCountry == companyTypeCode(2)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Introduzca su NIT", "rfc")
        } else if (!Validators.matches(rfc, Validators.RFC_PATTERN) && idCountry == companyTypeCode(1)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "El RFC no tiene un formato válido", "rfc")
        } else if (!Validators.matches(rfc, Validators.NIT_PATTERN) && idCountry == companyTypeCode(2)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "El NIT no tiene un formato válido", "rfc")
        }

        if (!Validators.isFilled(curp) && idCountry == companyTypeCode(1)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Introduzca su CURP", "curp")
        } else if (!Validators.isFilled(curp) && idCountry == companyTypeCode(2)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Introduzca su DUI", "curp")
        } else if (!Validators.matches(curp, Validators.CURP_PATTERN) && idCountry == companyTypeCode(1)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "La CURP no tiene un formato válido", "curp")
        } else if (!Validators.matches(curp, Validators.DUI_PATTERN) && idCountry == companyTypeCode(2)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "El DUI no tiene un formato válido", "curp")
        }

        // The birth date is read from the CURP or NIT digits to check the minimum age
        val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        val today = Calendar.getInstance()
        var isAdult = false
        // Takes the two-digit year (held in the variable named day) from curp characters 4–6, the
        // month from 6–8 and the day from 8–10. The century comes from the current year. In 2024,
        // "95" is not below "24", so it becomes 95 + 2000 − 100 = 1995, while "05" becomes 2005; a
        // value equal to the current "24" becomes 1924.
        if (idCountry == companyTypeCode(1) && Validators.matches(curp, Validators.CURP_PATTERN)) {
            val dayStr = curp.substring(8, 10)
            val monthStr = curp.substring(6, 8)
            val day = Integer.parseInt(curp.substring(4, 6))
            val date =
                formatter.parse(dayStr + "/" + monthStr + "/" + (day + 100 * Integer.parseInt(
                    today.get(Calendar.YEAR).toString().substring(
                        0,
                        2
                    )
                ) - if (day >= Integer.parseInt(today.get(Calendar.YEAR).toString().substring(2, 4))) 100 else 0))!!
            // From here, userBirthdayCal holds today and todayCal holds the parsed birth date, so
            // diff is the current year minus the birth year.
            val userBirthday = today.time
            val todayCal = Calendar.getInstance()
            val userBirthdayCal = Calendar.getInstance()
            todayCal.time = date
            userBirthdayCal.time = userBirthday
            val diff =
                userBirthdayCal.get(Calendar.YEAR) - todayCal.get(Calendar.YEAR)
            // Subtracts one when this year's birthday has not come yet. Born 15/06/2006 and
            // checked on 10/06/2024: diff is 18, the month is the same and 15 > 10, so age is 17
            // and the check below throws. On 15/06/2024 the day is not greater, so age is 18.
            val age =
                if (todayCal.get(Calendar.MONTH) > userBirthdayCal.get(Calendar.MONTH) || todayCal.get(
                        Calendar.MONTH
                    ) == userBirthdayCal.get(Calendar.MONTH) && todayCal.get(Calendar.DAY_OF_MONTH) > userBirthdayCal.get(
                        Calendar.DAY_OF_MONTH
                    )
                ) {
                    diff - 1
                } else {
                    diff
                }
            isAdult = age >= 18
        } else if (idCountry == companyTypeCode(2) && Validators.matches(rfc, Validators.NIT_PATTERN)) {
            val monthStr = rfc.substring(4, 6)
            val dayStr = rfc.substring(6, 8)
            val day = Integer.parseInt(rfc.substring(8, 10))
            val date =
                formatter.parse(monthStr + "/" + dayStr + "/" + (day + 100 * Integer.parseInt(
                    today.get(Calendar.YEAR).toString().substring(
                        0,
                        2
                    )
                ) - if (day >= Integer.parseInt(today.get(Calendar.YEAR).toString().substring(2, 4))) 100 else 0))!!
            val userBirthday = today.time
            val todayCal = Calendar.getInstance()
            val userBirthdayCal = Calendar.getInstance()
            todayCal.time = date
            userBirthdayCal.time = userBirthday
            val diff =
                userBirthdayCal.get(Calendar.YEAR) - todayCal.get(Calendar.YEAR)
            val age =
                if (todayCal.get(Calendar.MONTH) > userBirthdayCal.get(Calendar.MONTH) || todayCal.get(
                        Calendar.MONTH
                    ) == userBirthdayCal.get(Calendar.MONTH) && todayCal.get(Calendar.DAY_OF_MONTH) > userBirthdayCal.get(
                        Calendar.DAY_OF_MONTH
                    )
                ) {
                    diff - 1
                } else {
                    diff
                }
            isAdult = age >= 18
        }

        // isAdult starts false and is set only in the two branches above, so an idCountry other
        // than the two codes always fails here.
        if (!isAdult) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Debes ser mayor de 18 años para usar esta aplicación", "birthdate")
        }

        if (idCountry == companyTypeCode(2) && !Validators.isFilled(gender)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Seleccione su género", "gender")
        }

        if (!Validators.isFilled(civilStatus)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Seleccione su estado civil", "civilStatus")
        }

        if (!Validators.isFilled(dependents)) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "Introduzca los dependientes", "dependents")
        }

        // Sends the trimmed name and surname, the normalized email, rfc and curp, and empty
        // strings in place of a null gender or budgetKey. companyType and civilStatus are
        // unwrapped with !! and rely on the isFilled checks above. The method returns true once
        // the call returns.
        laffyAPI.service.updatePersonalInformation(
            PersonalInformation(companyType!!, SetPersonalInformation(name.trim(), surname.trim(), company, email, rfc, curp, civilStatus!!, dependents, gender ?: "", budgetKey ?: ""))
        ).rethrowUnlessForbidden()
        return true
    }
}
