/*
 * Request payload for adding a loan, bundling company, amount, payment count, purpose, category,
 * description and signing fields; only password and salaryDays may be null.
 */
package loan

data class AddLoanRequest(
    private val idCompany: Int,
    private val amount: Float,
    private var payments: Int,
    private val idPurpose: Int,
    private val description: String,
    private val sign: String,
    private val password: String?,
    private val idCategory: Int,
    private val requestVideo: String,
    private val salaryDays: Int?
) {
    /**
     * Every constructor field, including the nullable ones, is rendered; a null value prints as
     * the text null.
     */
    override fun toString(): String =
        "AddLoan(idCompany=$idCompany, amount=$amount, payments=$payments, idPurpose=$idPurpose, " +
                "description=$description, sign=$sign, password=$password, idCategory=$idCategory, " +
                "requestVideo=$requestVideo, salaryDays=$salaryDays)"
}
