/*
 * One country's configuration as returned by CountryConfig.getCountriesConfig, including contact
 * and loan settings.
 */
package app.loan.country

data class GetCountryConfig(
    val idCountry: Int,
    val countryCode: String,
    val countryCodeName: String,
    val currency: String,
    val minAmountForRemaining: Float,
    val contactInfo: ContactInfo,
    val loanAmountMultiple: Int,
    val loanConfig: LoanConfig
)
