/*
 * Declares the backend's HTTP endpoints as Retrofit suspend functions, grouped in regions for
 * authentication, configuration and locations, loans, companies, user documents, files, issues,
 * personal data, transactions and legal texts. Retrofit turns each declaration into a request
 * against the client's base URL. It fills @Path and @Query values from the arguments and
 * serializes @Body objects with the Gson converter that LafApi and ServiceClient register. Every
 * method returns a Resource produced by the ResourceCallAdapterFactory those clients add, so
 * callers receive that wrapper instead of a bare response.
 */
package app.api

import account.AddAccountRequest
import account.GetAccount
import app.account.SetAddressFile
import app.account.AssociateCompany
import app.account.ChangeEmail
import app.account.ChangePassword
import app.account.ChangePasswordByToken
import app.account.ChangePhone
import app.account.ChangeUserType
import app.account.ChangeUserTypeResponse
import app.account.PersonalInformation
import app.account.GetCompanies
import app.account.GetEmployeeInfo
import app.account.ExistUser
import app.account.ForgotPassword
import app.account.LoginRequest
import app.account.LoginResponse
import app.account.RegisterStatus
import app.account.SignUpRequest
import app.account.SignUpResponse
import app.account.GetUserDetail
import app.account.GetUser
import app.account.VerifyPassword
import app.account.VerifyRegisterCodeRequest
import app.account.VerifyRegisterCodeResponse
import app.account.VerifyUserRequest
import app.address.model.AddressAddRequest
import app.address.model.GetLocation
import app.address.model.Municipality
import app.address.model.State
import app.config.GetConfig
import app.device.RegisterDeviceRequest
import app.device.RegisterDeviceResponse
import app.issue.IssueType
import app.issue.CreateIssueByKey
import app.issue.CreateIssueRequest
import app.issue.GetIssues
import app.loan.country.GetCountryConfig
import app.loan.model.CompanyCategories
import app.loan.model.CompanyCategory2
import app.loan.model.PaymentDate
import app.logmonitor.LogMonitorRequest
import app.network.resource.Resource
import app.notification.NotificationItem
import app.payment.model.PaymentRecord
import app.payroll.receipt.AddBudgetKey
import app.payroll.receipt.AddJalleRioRequest
import app.payroll.receipt.GetBudgetKey
import app.payroll.receipt.GetJalleRio
import app.transaction.AddBankReference
import app.transaction.GenerateTransactionResponse
import app.transaction.PaymentReference
import app.transaction.Transaction2
import app.transaction.TransactionItem
import balance.FileItem
import balance.ItemListViewModel
import comment.AddIssueComment
import comment.PaymentsViewModel
import identification.AddOfficialIdentificationRequest
import identification.GetOfficialIdentification
import java.util.Date
import loan.AcceptLoanRequest
import loan.AddLoanRequest
import loan.ApproveLoanRequest
import loan.ContractFileInfo
import loan.InvestorLoan
import loan.InvestorLoanCounter
import loan.LoanDetail
import loan.GetLoans
import loan.NegotiateLoan
import loan.RejectLoan
import loan.TakeLoan
import okhttp3.ResponseBody
import purpose.GetPurposes
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LafService {

    //region Auth

    @POST("auth/investor")
    suspend fun loginInvestor(@Body login: LoginRequest) : Resource<LoginResponse>

    /**
     * The three login calls post the same LoginRequest body and differ only in the role segment of
     * the path.
     */
    @POST("auth/employee")
    suspend fun loginEmployee(@Body login: LoginRequest) : Resource<LoginResponse>

    @POST("auth/employer")
    suspend fun loginEmployer(@Body login: LoginRequest) : Resource<LoginResponse>

    /**
     * Both arguments go into the query string: phoneNumber 123 and idCountry 1 give
     * users/exists?phoneNumber=123&idCountry=1, with values URL-encoded by Retrofit.
     */
    @GET("users/exists")
    suspend fun checkUserExists(@Query("phoneNumber") phoneNumber: String, @Query("idCountry") idCountry: Int) : Resource<ExistUser>

    /**
     * Sign-up mirrors login: one SignUpRequest body, with the role chosen by the path.
     */
    @POST("users/investor")
    suspend fun signUpInvestor(@Body signUpUser: SignUpRequest) : Resource<SignUpResponse>

    @POST("users/employee")
    suspend fun signUpEmployee(@Body signUpUser: SignUpRequest) : Resource<SignUpResponse>

    @POST("users/employer")
    suspend fun signUpEmployer(@Body signUpUser: SignUpRequest) : Resource<SignUpResponse>

    /**
     * The Void result means callers read no value from the reply, only the outcome the Resource
     * reports.
     */
    @POST("users/change-password")
    suspend fun changePassword(@Body body: ChangePassword) : Resource<Void>

    @POST("users/forgot-password")
    suspend fun forgotPassword(@Body body: ForgotPassword) : Resource<Void>

    @POST("users/change-password-by-token")
    suspend fun changePasswordByToken(@Body body: ChangePasswordByToken) : Resource<Void>

    @POST("users/verify")
    suspend fun verifyUser(@Body verifyUser: VerifyUserRequest) : Resource<Void>

    /**
     * Unlike the other users/ posts, this one decodes a Boolean from the reply body.
     */
    @POST("users/verify-password")
    suspend fun verifyPassword(@Body verifyPassword: VerifyPassword) : Resource<Boolean>

    @POST("users/change-phone")
    suspend fun changePhone(@Body body: ChangePhone) : Resource<Void>

    /**
     * The deviceType=Mobile query is part of the relative URL, so Retrofit keeps it on the DELETE
     * to auth; the session header comes from the client's interceptor.
     */
    @DELETE("auth?deviceType=Mobile")
    suspend fun logout(): Resource<Void>

    @POST("users/verification-code")
    suspend fun sendVerificationCode() : Resource<Void>

    @POST("register-code/verify")
    suspend fun verifyRegisterCode(@Body body: VerifyRegisterCodeRequest) : Resource<VerifyRegisterCodeResponse>

    /**
     * idUser is percent-encoded into the path, so a value holding '/' becomes %2F rather than an
     * extra segment.
     */
    @GET("users/{idUser}/progress")
    suspend fun getUserProgress(@Path("idUser") idUser: String): Resource<RegisterStatus>

    //endregion

    //region Notifications

    @GET("notifications")
    suspend fun getNotifications(): Resource<List<NotificationItem>>

    /**
     * This is also a POST with an empty body; the notification is chosen only by its path id.
     */
    @POST("notifications/{idNotification}/read")
    suspend fun markNotificationRead(@Path("idNotification") idNotification: String): Resource<Void>

    //endregion

    //region Config

    @GET("configs")
    suspend fun getConfigs(): Resource<GetConfig>

    @GET("loans/taken/counters")
    suspend fun getTakenLoanCounters() : Resource<InvestorLoanCounter>

    @GET("countries-configs")
    suspend fun getCountriesConfigs() : Resource<List<GetCountryConfig>>

    @GET("countries/{idCountry}/states")
    suspend fun getStates(@Path("idCountry") idCountry: Int) : Resource<List<State>>

    /**
     * Both ids fill nested segments: idCountry 1 and idState 9 request
     * countries/1/states/9/municipalities.
     */
    @GET("countries/{idCountry}/states/{idState}/municipalities")
    suspend fun getMunicipalities(@Path("idCountry") idCountry: Int, @Path("idState") idState: Int) : Resource<List<Municipality>>

    /**
     * postalCode is a String, so a code such as 01000 keeps its leading zero in the path.
     */
    @GET("postal-codes/{postalCode}")
    suspend fun getPostalCode(@Path("postalCode") postalCode: String): Resource<GetLocation>

    //endregion

    //region Loan

    @GET("companies/{idCompany}/categories")
    suspend fun getCategories(@Path("idCompany") idCompany: String): Resource<List<CompanyCategories>>

    @GET("companies/{idCompany}/categories/{idCategory}")
    suspend fun getCategory(@Path("idCompany") idCompany: String, @Path("idCategory") idCategory: String): Resource<CompanyCategory2>

    /**
     * payments is a query value, so payments=6 yields .../payment-dates?payments=6; because the
     * declared type is ArrayList, Gson builds an ArrayList.
     */
    @GET("companies/{idCompany}/categories/{idCategory}/payment-dates")
    suspend fun getPaymentDates(@Path("idCompany") idCompany: String, @Path("idCategory") idCategory: String, @Query("payments") payments: Int): Resource<ArrayList<PaymentDate>>

    /**
     * Returns Void, so no body value carries the answer; categoryType travels in the query string.
     */
    @GET("companies/{idCompany}/users/{idUser}/is-request-loan-available")
    suspend fun checkLoanRequestAvailable(@Path("idCompany") idCompany: String, @Path("idUser") idUser: String, @Query("categoryType") categoryType: String): Resource<Void>

    /**
     * Every value goes in the query string. With only the Gson converter registered, finishDate is
     * written with Date.toString(), whose text depends on the device time zone. The reply is left
     * as an unparsed ResponseBody for the caller to read.
     */
    @GET("companies/{idCompany}/loans/contract")
    suspend fun getLoanContract(@Path("idCompany") idCompany: String, @Query("amount") amount: String, @Query("totalDue") totalDue: String, @Query("paymentFrequency") paymentFrequency: String, @Query("finishDate") finishDate: Date, @Query("idCategory") idCategory: String): Resource<ResponseBody>

    /**
     * The leading slash makes this path resolve from the host root; the reply is a raw
     * ResponseBody.
     */
    @GET("/companies/{idCompany}/loans/{idLoan}/contracts/take")
    suspend fun getTakeContract(@Path("idCompany") idCompany: String, @Path("idLoan") idLoan: String): Resource<ResponseBody>

    @GET("companies/{idCompany}/loans/{idLoan}/payments")
    suspend fun getLoanPayments(@Path("idCompany") idCompany: String, @Path("idLoan") idLoan: String): Resource<List<PaymentRecord>>

    @POST("loans")
    suspend fun createLoan(@Body body: AddLoanRequest): Resource<Void>

    @GET("companies/{idCompany}/loans/{idLoan}")
    suspend fun getLoan(@Path("idCompany") idCompany: String, @Path("idLoan") idLoan: String): Resource<LoanDetail>

    @GET("loans")
    suspend fun getLoans(): Resource<List<GetLoans>>

    /**
     * The loan action calls share the companies/{idCompany}/loans/{idLoan} prefix and append an
     * action segment. Each posts its own request type, except cancelLoan, which sends an empty
     * body.
     */
    @POST("companies/{idCompany}/loans/{idLoan}/approve")
    suspend fun approveLoan(@Path("idCompany") idCompany: String, @Path("idLoan") idLoan: String, @Body request: ApproveLoanRequest): Resource<Void>

    @POST("companies/{idCompany}/loans/{idLoan}/reject")
    suspend fun rejectLoan(@Path("idCompany") idCompany: String, @Path("idLoan") idLoan: String, @Body request: RejectLoan): Resource<Void>

    @POST("companies/{idCompany}/loans/{idLoan}/cancel")
    suspend fun cancelLoan(@Path("idCompany") idCompany: String, @Path("idLoan") idLoan: String): Resource<Void>

    @POST("companies/{idCompany}/loans/{idLoan}/accept")
    suspend fun acceptLoan(@Path("idCompany") idCompany: String, @Path("idLoan") idLoan: String, @Body body: AcceptLoanRequest): Resource<Void>

    @POST("companies/{idCompany}/loans/{idLoan}/take")
    suspend fun takeLoan(@Path("idCompany") idCompany: String, @Path("idLoan") idLoan: String, @Body body: TakeLoan): Resource<Void>

    @POST("companies/{idCompany}/loans/{idLoan}/negotiate")
    suspend fun negotiateLoan(@Path("idCompany") idCompany: String, @Path("idLoan") idLoan: String, @Body request: NegotiateLoan): Resource<Void>

    @DELETE("companies/{idCompany}/loans/{idLoan}/loan-lenders/{idLoanLender}")
    suspend fun deleteLoanLender(@Path("idCompany") idCompany: String, @Path("idLoan") idLoan: String, @Path("idLoanLender") idLoanLender: String): Resource<Void>

    /**
     * getAvailableLoans, getTakenLoans and getLoanSummaries all decode a list of InvestorLoan,
     * each from a different path.
     */
    @GET("loans/availables")
    suspend fun getAvailableLoans(): Resource<List<InvestorLoan>>

    @GET("loans/taken")
    suspend fun getTakenLoans(): Resource<List<InvestorLoan>>

    /**
     * This sends the same GET loans request as getLoans; only the Gson target type differs, so the
     * method chosen decides how the reply is read.
     */
    @GET("loans")
    suspend fun getLoanSummaries(): Resource<List<InvestorLoan>>

    //endregion

    //region Companies and Accounts

    @GET("companies")
    suspend fun getCompanies(): Resource<List<GetCompanies>>

    @GET("users/detail")
    suspend fun getUserDetail() : Resource<GetUserDetail>

    @GET("users/{idUser}/companies/{idCompany}")
    suspend fun getUserCompany(@Path("idUser") idUser: String,
                               @Path("idCompany") idCompany: String): Resource<GetEmployeeInfo>

    @POST("companies/associate")
    suspend fun associateCompany(@Body body: AssociateCompany): Resource<Void>

    @GET("users/{idUser}/accounts")
    suspend fun getUserAccounts(@Path("idUser") idUser: String): Resource<GetAccount>

    @POST("users/{idUser}/accounts")
    suspend fun addAccount(@Path("idUser") idUser: String, @Body addAccount: AddAccountRequest): Resource<Void>

    //endregion

    //region Documents

    @GET("users/{idUser}/users-address")
    suspend fun getUserAddress(@Path("idUser") idUser: String): Resource<GetLocation>

    @POST("users/{idUser}/users-address")
    suspend fun addUserAddress(@Path("idUser") idUser: String,  @Body addAddress: AddressAddRequest): Resource<Void>

    @GET("users/{idUser}/official-identifications")
    suspend fun getOfficialIdentifications(@Path("idUser") idUser: String): Resource<GetOfficialIdentification>

    @POST("users/{idUser}/official-identifications")
    suspend fun addOfficialIdentification(@Path("idUser") idUser: String, @Body addAccount: AddOfficialIdentificationRequest): Resource<Void>

    @GET("users/{idUser}/budget-key")
    suspend fun getBudgetKey(@Path("idUser") idUser: String): Resource<GetBudgetKey>

    /**
     * idUser is an Int here, while getBudgetKey takes a String for the same path; either way it is
     * written into the URL as text.
     */
    @POST("users/{idUser}/budget-key")
    suspend fun addBudgetKey(@Path("idUser") idUser: Int, @Body addBudgetKey: AddBudgetKey): Resource<Void>

    @GET("users/{idUser}/payroll-receipt")
    suspend fun getPayrollReceipts(@Path("idUser") idUser: String): Resource<List<GetJalleRio>>

    /**
     * The Int idUser appears again here, paired with getPayrollReceipts, which takes a String for
     * the same path.
     */
    @POST("users/{idUser}/payroll-receipt")
    suspend fun addJalleRio(@Path("idUser") idUser: Int, @Body addJalleRio: AddJalleRioRequest): Resource<Void>

    //endregion

    //region Files

    @GET("balances-files")
    suspend fun getBalancesFiles(@Query("idCompany") idCompany: String): Resource<List<FileItem>>

    @GET("companies/{idCompany}/loans/{idLoan}/contracts")
    suspend fun getLoanContracts(@Path("idCompany") idCompany: String, @Path("idLoan") idLoan: String): Resource<List<ContractFileInfo>>

    /**
     * idCompany goes in the query string here, not in the path as in the loan calls.
     */
    @GET("balances")
    suspend fun getBalances(@Query("idCompany") idCompany: String): Resource<List<ItemListViewModel>>

    //endregion

    //region Issues

    @GET("issues")
    suspend fun getIssues(): Resource<List<GetIssues>>

    @GET("issues/{idIssue}")
    suspend fun getIssue(@Path("idIssue") idIssue: String): Resource<GetIssues>

    @POST("issues/{idIssue}/read")
    suspend fun markIssueRead(@Path("idIssue") idIssue: String): Resource<Void>

    @GET("issues-types")
    suspend fun getIssueTypes(): Resource<List<IssueType>>

    @POST("issues")
    suspend fun submitIssue(@Body body: CreateIssueRequest): Resource<Void>

    /**
     * submitIssue and createIssue both POST to issues; only the body type differs, and Gson writes
     * whichever fields that type declares.
     */
    @POST("issues")
    suspend fun createIssue(@Body body: CreateIssueByKey): Resource<Void>

    /**
     * Comments decode into an ArrayList of PaymentsViewModel.
     */
    @GET("issues/{idIssue}/comments")
    suspend fun getIssueComments(@Path("idIssue") idIssue: String): Resource<ArrayList<PaymentsViewModel>>

    @POST("issues/{idIssue}/comments")
    suspend fun addIssueComment(@Path("idIssue") idIssue: String, @Body body: AddIssueComment): Resource<Void>

    //endregion

    //region Personal Info

    @GET("personal-information")
    suspend fun getPersonalInformation(): Resource<GetUser>

    /**
     * With Any? as the target, Gson decodes the reply without a class, so JSON objects arrive as
     * maps and numbers as Double.
     */
    @POST("personal-information")
    suspend fun updatePersonalInformation(@Body personalInformation: PersonalInformation) : Resource<Any?>

    /**
     * The PATCH calls each target one sub-resource: the address file, the user type or the email.
     * Only updateUserType decodes a reply.
     */
    @PATCH("personal-information/address-file")
    suspend fun updateAddressFile(@Body body: SetAddressFile): Resource<Void>

    @PATCH("users/type")
    suspend fun updateUserType(@Body body: ChangeUserType): Resource<ChangeUserTypeResponse>

    @PATCH("users/email")
    suspend fun updateEmail(@Body body: ChangeEmail): Resource<Void>

    //endregion

    //region Transactions

    @GET("transactions")
    suspend fun getTransactions(): Resource<List<TransactionItem>>

    @GET("transactions/{idTransaction}")
    suspend fun getTransaction(@Path("idTransaction") idTransaction: String): Resource<Transaction2>

    @GET("payment-references")
    suspend fun getPaymentReferences(): Resource<List<PaymentReference>>

    @GET("transactions/{idTransaction}/loans")
    suspend fun getTransactionLoans(@Path("idTransaction") idTransaction: String): Resource<List<InvestorLoan>>

    @POST("transactions/{idTransaction}/bank-reference")
    suspend fun addBankReference(@Path("idTransaction") idTransaction: String, @Body request: AddBankReference): Resource<Void>

    /**
     * Although it reads like a getter, this is a POST with an empty body to
     * transactions/taken-loans, decoded into a GenerateTransactionResponse.
     */
    @POST("transactions/taken-loans")
    suspend fun getTakenLoanTransactions(): Resource<GenerateTransactionResponse>

    //endregion

    //region Purposes

    @GET("purposes")
    suspend fun getPurposes(): Resource<List<GetPurposes>>

    //endregion

    //region Register Device

    @POST("devices")
    suspend fun registerDevice(@Body body: RegisterDeviceRequest): Resource<RegisterDeviceResponse>

    //endregion

    //region LogMonitor

    @POST("errors")
    suspend fun logError(@Body logError: LogMonitorRequest): Resource<Void>

    //endregion

    //region Terms of Services & Privacy

    @GET("/terms-conditions/{idCountry}")
    suspend fun getTermsConditions(@Path("idCountry") idCountry: Int) : Resource<ResponseBody>

    /**
     * Like the terms and FAQ calls, this path starts with '/' and so resolves from the host root;
     * the text comes back as a raw ResponseBody.
     */
    @GET("/privacy/{idCountry}")
    suspend fun getPrivacy(@Path("idCountry") idCountry: Int) : Resource<ResponseBody>

    @GET("/faqs")
    suspend fun getFaqs() : Resource<ResponseBody>

    //endregion
}
