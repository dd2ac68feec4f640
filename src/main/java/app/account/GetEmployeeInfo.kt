/*
 * Holds one employee's company, user and pay details; the ids and salary default to zero when
 * omitted.
 */
package app.account

data class GetEmployeeInfo (
	val idCompany: Int = 0,
	val idEmployee: Int = 0,
	val idUser: Int = 0,
	val name: String,
	val surname: String,
	val salary: Float = 0f,
	val account: String,
	val bankName: String,
	val paymentFrequency: String
)
