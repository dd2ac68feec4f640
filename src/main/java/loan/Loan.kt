/*
 * Holds a loan's form state in mutable fields and turns it into validated calls on the loan
 * service for borrowers, approvers and investors. A caller sets the fields, either directly or
 * from a LoanView through copyFromState, and then calls one action. Each action checks the fields
 * it needs in a fixed order and throws an ApiException of kind VALIDATION at the first check that
 * fails, so no request is sent. Otherwise it builds a request body, calls the service, passes the
 * result through rethrowUnlessForbidden, and then reads the status or body. Fields are read when
 * the call runs, so values changed before a suspend call returns do not affect a request already
 * built.
 */
package loan

import app.api.LafApi
import app.api.ServiceClient
import app.loans.ui.Validators
import app.model.ApiException
import app.model.ApiException.ErrorKind
import app.model.IncomeType
import app.network.resource.Resource
import java.util.Date

/**
 * The injected laffyAPI is used only by addLoan. Every other action goes through LafApi.service.
 */
class Loan(
    private val laffyAPI: ServiceClient = ServiceClient(),
    /* LOAN */
) {
    var idCompany = ""
    var idLoan = ""
    var idPurpose = ""
    var description = ""
    var amount = 0f
    var interest = 0f
    var interestAmount = 0f
    /**
     * Defaults to 1, so the payments < 1 checks in addLoan and negotiateLoan pass unless a caller
     * lowers it.
     */
    var payments = 1
    var paymentFrequency = ""
    var status = ""
    /**
     * Defaults to the moment the Loan was built. contractLoanRequest sends it unchanged if no
     * caller sets it.
     */
    var finishDate = Date()
    var commissionLAF = 0f
    var commissionAmount = 0f
    var risk = ""
    var comments = ""
    var amountReceived = 0f
    var sign = ""
    var idCategory = ""
    var requestVideo = ""
    /**
     * Private, so only copyFromState can write it. It is only read back out in toSnapshot.
     */
    private var dailyAmount = 0f

    /* LOAN */

    /* User */
    var validBankAccount: Boolean? = null
    /**
     * Null means the user has not answered. addLoan requires exactly true, so null and false both
     * fail its check.
     */
    var authorizeBankAccount: Boolean? = null

    /* User */

    /* Salary loan */
    var categoryType = ""
    var salaryDays = 0
    /**
     * Upper bound for salaryDays on salary loans. With the default 0, any salaryDays of 1 or more
     * fails addLoan's maximum check, so it must be set first.
     */
    var availableDays = 0

    var requestAmount = 0f
    var requestIdCategory = ""
    /**
     * Read only by rejectLoan. It is not part of the snapshot, so copyFromState never sets it.
     */
    var reasonReject = ""

    /* Salary loan */

    fun toSnapshot(): LoanView {
        // The values are copied into locals first because many LoanView members share names with
        // these fields (status, description, amount and others). Inside the object body, an
        // unqualified name resolves to the object's own property, not to this Loan. Reassigning a
        // field later does not change the snapshot, though finishDate's Date instance is shared.
        val initialIdCompany = idCompany
        val initialIdLoan = idLoan
        val initialIdPurpose = idPurpose
        val initialDescription = description
        val initialAmount = amount
        val initialInterest = interest
        val initialInterestAmount = interestAmount
        val initialPayments = payments
        val initialPaymentFrequency = paymentFrequency
        val initialStatus = status
        val initialFinishDate = finishDate
        val initialCommissionLAF = commissionLAF
        val initialRisk = risk
        val initialComments = comments
        val initialAmountReceived = amountReceived
        val initialSign = sign
        val initialIdCategory = idCategory
        val initialRequestVideo = requestVideo
        val initialDailyAmount = dailyAmount
        val initialValidBankAccount = validBankAccount
        val initialAuthorizeBankAccount = authorizeBankAccount
        val initialSalaryDays = salaryDays
        val initialCategoryType = categoryType
        val initialAvailableDays = availableDays
        val initialRequestIdCategory = requestIdCategory
        val initialRequestAmount = requestAmount

        // copyFromState reads each property back into the same field it is filled from here, so a
        // round trip restores all 26 captured fields. commissionAmount and reasonReject are not
        // captured.
        return object : LoanView {
            override val reference = initialIdCompany
            override val companyName = initialIdLoan
            override val status = initialIdPurpose
            override val categoryName = initialDescription
            override val commissionAmount = initialAmount
            override val paymentsAmount = initialInterest
            override val interestAmount = initialInterestAmount
            override val idLoan = initialPayments
            /**
             * This and description are var, so a holder of the snapshot can edit them. The edits
             * reach this Loan only through copyFromState.
             */
            override var reasonReject = initialPaymentFrequency
            override var description = initialStatus
            override val createdAt = initialFinishDate
            override val interest = initialCommissionLAF
            override val userName = initialRisk
            override val comments = initialComments
            override val amount = initialAmountReceived
            override val investorSign = initialSign
            override val note = initialIdCategory
            override val paymentsFrequency = initialRequestVideo
            override val totalDue = initialDailyAmount
            override val isCompleted = initialValidBankAccount
            override val isActive = initialAuthorizeBankAccount
            override val idCompany = initialSalaryDays
            override val employeeSign = initialCategoryType
            override val payments = initialAvailableDays
            override val purposeName = initialRequestIdCategory
            override val amountReceived = initialRequestAmount
        }
    }

    /**
     * Overwrites the 26 fields named in toSnapshot and leaves commissionAmount and reasonReject as
     * they were. Call it before an action to run that action on restored state.
     */
    fun copyFromState(state: LoanView) {
        idCompany = state.reference
        idLoan = state.companyName
        idPurpose = state.status
        description = state.categoryName
        amount = state.commissionAmount
        interest = state.paymentsAmount
        interestAmount = state.interestAmount
        payments = state.idLoan
        paymentFrequency = state.reasonReject
        status = state.description
        finishDate = state.createdAt
        commissionLAF = state.interest
        risk = state.userName
        comments = state.comments
        amountReceived = state.amount
        sign = state.investorSign
        idCategory = state.note
        requestVideo = state.paymentsFrequency
        dailyAmount = state.totalDue
        validBankAccount = state.isCompleted
        authorizeBankAccount = state.isActive
        salaryDays = state.idCompany
        categoryType = state.employeeSign
        availableDays = state.payments
        requestIdCategory = state.purposeName
        requestAmount = state.amountReceived
    }

    /**
     * Needs idCompany, idLoan and sign to be non-blank and takes the password as an argument.
     * requestVideo is sent without a check and may be empty.
     */
    suspend fun acceptRequest(password: String): Boolean {
        if (idCompany.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "La empresa es requerida", "idCompany")
        if (idLoan.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "El préstamo es requerido", "idLoan")
        if (sign.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "La firma del contrato es requerida", "sign")
        if (password.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "La contraseña es requerida", "password")

        val request = AcceptLoanRequest(this.sign, password, requestVideo)
        val state = LafApi.service.acceptLoan(idCompany, idLoan, request)
        // If rethrowUnlessForbidden returns without throwing, the Boolean still separates SUCCESS
        // from any other status.
        state.rethrowUnlessForbidden()

        return state.status == Resource.Status.SUCCESS
    }

    /**
     * The third ApiException argument names the failing field, and its message is shown in
     * Spanish. The checks run top to bottom, so a form missing both idCompany and amount reports
     * only idCompany.
     */
    suspend fun addLoan(password: String): Boolean {
        if (!Validators.isNotBlank(idCompany))
            throw ApiException(ErrorKind.VALIDATION, "La empresa es requerida", "idCompany")
        if (!Validators.isNotBlank(idPurpose))
            throw ApiException(ErrorKind.VALIDATION, "El motivo es requerido", "idPurpose")
        if (!Validators.isNotBlank(description))
            throw ApiException(ErrorKind.VALIDATION, "La descripción es requerida", "description")
        // 0.99 fails and 1.0 passes. The check is on the Float value, not on its text.
        if (amount < 1f)
            throw ApiException(ErrorKind.VALIDATION, "El monto no puede ser menor a $1.00", "amount")
        if (payments < 1)
            throw ApiException(
                ErrorKind.VALIDATION,
                "El número de pagos no puede ser menor a 1",
                "payments"
            )
        if (!Validators.isNotBlank(sign))
            throw ApiException(ErrorKind.VALIDATION, "La firma del contrato es requerida", "sign")
        if (!Validators.isNotBlank(idCategory))
            throw ApiException(ErrorKind.VALIDATION, "La categoría es requerida", "idCategory")
        if (!Validators.isNotBlank(password))
            throw ApiException(ErrorKind.VALIDATION, "La contraseña es requerida", "password")
        if (!Validators.isNotBlank(requestVideo))
            throw ApiException(
                ErrorKind.VALIDATION,
                "El video del usuario es requerido",
                "requestVideo"
            )
        // Both bank flags only gate the request here and are not sent in AddLoanRequest.
        if (validBankAccount != true)
            throw ApiException(
                ErrorKind.VALIDATION,
                "La confirmación de datos bancarios es requerida",
                "validBankAccount"
            )
        if (authorizeBankAccount != true)
            throw ApiException(
                ErrorKind.VALIDATION,
                "La autorización de depósito en cuenta es requerida",
                "authorizeBankAccount"
            )
        // Both salary checks apply only when categoryType equals the SALARY label. For example,
        // with availableDays 10, a salaryDays of 0 fails the minimum check, 12 fails with "El
        // máximo de días es 10", and 10 passes. Other categories send salaryDays unchecked.
        if (categoryType == IncomeType.SALARY.label && salaryDays < 1)
            throw ApiException(ErrorKind.VALIDATION, "El mínimo de días es 1", "salaryDays")
        if (categoryType == IncomeType.SALARY.label && salaryDays > availableDays)
            throw ApiException(
                ErrorKind.VALIDATION,
                "El máximo de días es $availableDays",
                "salaryDays"
            )

        // The checks above only ensure these ids are non-blank. A non-numeric idCompany, idPurpose
        // or idCategory makes toInt throw NumberFormatException here, before any network call.
        val request = AddLoanRequest(
            idCompany = idCompany.toInt(),
            amount = amount,
            payments = payments,
            idPurpose = idPurpose.toInt(),
            description = description,
            sign = sign,
            password = password,
            idCategory = idCategory.toInt(),
            requestVideo = requestVideo,
            salaryDays = salaryDays
        )

        val state = laffyAPI.service.createLoan(body = request)
        state.rethrowUnlessForbidden()

        return state.status == Resource.Status.SUCCESS
    }

    /**
     * Returns nothing, so the caller learns of failure only through an exception.
     */
    suspend fun approveLoan() {
        if (idCompany.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "La empresa es requerida", "idCompany")
        if (idLoan.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "El préstamo es requerido", "idLoan")
        if (risk.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "El riesgo es requerido", "risk")
        // Comments are optional only when risk is the exact string "1". Any other value, even
        // "01", requires them, and toInt later throws NumberFormatException for a non-numeric
        // risk.
        if (risk != "1" && comments.isBlank())
            throw ApiException(
                ErrorKind.VALIDATION,
                "Los comentarios del riesgo son requeridos",
                "comments"
            )

        val request = ApproveLoanRequest(risk = risk.toInt(), comments = comments)
        LafApi.service.approveLoan(idCompany, idLoan, request).rethrowUnlessForbidden()
    }

    suspend fun cancelRequest() {
        if (idCompany.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "La empresa es requerida", "idCompany")
        if (idLoan.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "El préstamo es requerido", "idLoan")

        LafApi.service.cancelLoan(idCompany, idLoan).rethrowUnlessForbidden()
    }

    /**
     * Fetches contract text from the current fields before a loan exists, so no idLoan is needed.
     * commissionLAF is used without a check.
     */
    suspend fun contractLoanRequest(): String {
        if (idCompany.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "La empresa es requerida", "idCompany")
        if (amount < 1f)
            throw ApiException(
                ErrorKind.VALIDATION,
                "El monto del préstamo no puede ser menor a $1",
                "amount"
            )
        if (interestAmount < 0f)
            throw ApiException(
                ErrorKind.VALIDATION,
                "El monto de interés no puede ser menor a $0.00",
                "interestAmount"
            )
        if (paymentFrequency.isBlank())
            throw ApiException(
                ErrorKind.VALIDATION,
                "La frecuencia de pago es requerida",
                "paymentFrequency"
            )
        if (idCategory.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "La categoría es requerida", "idCategory")

        // The total is amount + commissionLAF + interestAmount. With 1000, 50 and 100, a salary
        // category sends "1150.0" twice, and any other category sends "1000.0" and then "1150.0".
        // Float.toString keeps the ".0".
        val state = LafApi.service.getLoanContract(
            idCompany,
            if (categoryType == IncomeType.SALARY.label) (amount + commissionLAF + interestAmount).toString() else amount.toString(),
            (amount + commissionLAF + interestAmount).toString(),
            paymentFrequency,
            finishDate,
            idCategory
        )
        state.rethrowUnlessForbidden()

        // A null body after the status check raises NullPointerException. Otherwise the body is
        // read as text with string().
        return state.body!!.string()
    }

    /**
     * Needs only the ids. The contract is fetched for an existing loan, unlike
     * contractLoanRequest.
     */
    suspend fun contractTakeLoan(): String {
        if (idCompany.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "La empresa es requerida", "idCompany")
        if (idLoan.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "El préstamo es requerido", "idLoan")

        val state = LafApi.service.getTakeContract(idCompany, idLoan)
        state.rethrowUnlessForbidden()

        return state.body!!.string()
    }

    /**
     * Returns the contract file list as the service gives it, with the same null-body behavior as
     * the other getters.
     */
    suspend fun getContract(): List<ContractFileInfo> {
        if (idCompany.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "La empresa es requerida", "idCompany")
        if (idLoan.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "El préstamo es requerido", "idLoan")

        val state = LafApi.service.getLoanContracts(idCompany, idLoan)
        state.rethrowUnlessForbidden()

        return state.body!!
    }

    /**
     * Sends no fields, so it works on a Loan with nothing set. The same holds for the three
     * investor getters below and for getLoans.
     */
    suspend fun getInvestorAvailableLoans(): List<InvestorLoan> {
        val state = LafApi.service.getAvailableLoans()
        state.rethrowUnlessForbidden()

        return state.body!!
    }

    suspend fun getInvestorLoansCounter(): InvestorLoanCounter {
        val state = LafApi.service.getTakenLoanCounters()
        state.rethrowUnlessForbidden()

        return state.body!!
    }

    suspend fun getInvestorMyLoans(): List<InvestorLoan> {
        val state = LafApi.service.getLoanSummaries()
        state.rethrowUnlessForbidden()

        return state.body!!
    }

    suspend fun getInvestorTakenLoans(): List<InvestorLoan> {
        val state = LafApi.service.getTakenLoans()
        state.rethrowUnlessForbidden()

        return state.body!!
    }

    /**
     * Uses only idCompany and idLoan and leaves every field untouched. Loading the result into
     * this Loan is up to the caller.
     */
    suspend fun getLoanById(): LoanDetail {
        if (idCompany.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "La empresa es requerida", "idCompany")
        if (idLoan.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "El préstamo es requerido", "idLoan")

        val state = LafApi.service.getLoan(idCompany, idLoan)
        state.rethrowUnlessForbidden()

        return state.body!!
    }

    suspend fun getLoans(): List<GetLoans> {
        val state = LafApi.service.getLoans()
        state.rethrowUnlessForbidden()

        return state.body!!
    }

    /**
     * Checks the ids, the terms and then the risk rules, in that order. The risk and comments
     * rules match approveLoan.
     */
    suspend fun negotiateLoan() {
        if (idCompany.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "La empresa es requerida", "idCompany")
        if (idLoan.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "El préstamo es requerido", "idLoan")
        if (amount < 1f)
            throw ApiException(
                ErrorKind.VALIDATION,
                "El monto de préstamo no puede ser menor a $1",
                "amount"
            )
        // The range 0 to 99 is inclusive, so 99 passes and 99.5 fails.
        if (interest < 0f || interest > 99f)
            throw ApiException(
                ErrorKind.VALIDATION,
                "El porcentaje de interes no puede ser menor a 0 ni mayor a 99",
                "interest"
            )
        if (payments < 1)
            throw ApiException(
                ErrorKind.VALIDATION,
                "El número de pagos no puede ser menor a 1",
                "payments"
            )
        if (risk.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "El riesgo es requerido", "risk")
        if (risk != "1" && comments.isBlank())
            throw ApiException(
                ErrorKind.VALIDATION,
                "Los comentarios del riesgo son requeridos",
                "comments"
            )

        // Only the new terms and the risk data are sent. The ids travel as path arguments.
        val request = NegotiateLoan(
            amount = amount,
            interest = interest,
            payments = payments,
            risk = risk.toInt(),
            comments = comments
        )
        LafApi.service.negotiateLoan(idCompany, idLoan, request).rethrowUnlessForbidden()
    }

    suspend fun rejectLoan() {
        if (!Validators.isNotBlank(idCompany))
            throw ApiException(ErrorKind.VALIDATION, "La empresa es requerida", "idCompany")
        if (!Validators.isNotBlank(idLoan))
            throw ApiException(ErrorKind.VALIDATION, "El préstamo es requerido", "idLoan")
        // reasonReject must be set directly, because neither copyFromState nor the constructor
        // fills it.
        if (!Validators.isNotBlank(reasonReject))
            throw ApiException(
                ErrorKind.VALIDATION,
                "El motivo de rechazo es requerido",
                "reasonReject"
            )

        val request = RejectLoan(reasonReject)
        LafApi.service.rejectLoan(idCompany, idLoan, request).rethrowUnlessForbidden()
    }

    /**
     * The lender id comes as an argument, not from a field. It is checked after the loan's own
     * ids.
     */
    suspend fun releaseLoan(idLoanLender: String) {
        if (idCompany.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "La empresa es requerida", "idCompany")
        if (idLoan.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "El préstamo es requerido", "idLoan")
        if (idLoanLender.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "El idLoanLender es requerido", "idLoanLender")

        LafApi.service.deleteLoanLender(idCompany, idLoan, idLoanLender)
            .rethrowUnlessForbidden()
    }

    /**
     * Sends only the signature. Unlike acceptRequest, no password or video is included and no
     * Boolean is returned.
     */
    suspend fun takeLoan() {
        if (idCompany.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "La empresa es requerida", "idCompany")
        if (idLoan.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "El préstamo es requerido", "idLoan")
        if (sign.isBlank())
            throw ApiException(ErrorKind.VALIDATION, "La firma del contrato es requerida", "sign")

        val request = TakeLoan(sign)
        LafApi.service.takeLoan(idCompany, idLoan, request).rethrowUnlessForbidden()
    }
}
