/*
 * Holds the current country's mutable settings and fetches all country configurations through the
 * service client.
 */
package app.loan.country

import app.api.ServiceClient

class CountryConfig(private val laffyAPI: ServiceClient = ServiceClient()) {
    var idCountry = 0
    var countryCode = ""
    var countryCodeName = ""
    var currency = ""
    var roundValue = 1

    val loanConfig = LoanConfig(16F)

    suspend fun getCountriesConfig(): List<GetCountryConfig> {
        val countriesConfig = laffyAPI.service.getCountriesConfigs()
        // A null response body makes the !! throw NullPointerException.
        countriesConfig.rethrowUnlessForbidden()
        return countriesConfig.body!!
    }
}
