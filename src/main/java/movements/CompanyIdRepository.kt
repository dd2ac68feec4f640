package movements

import app.api.LafApi

/**
 * Balance movements (GET balances?idCompany=); without setCompanyId the id is sent empty.
 */
class CompanyIdRepository {
    private var idCompany = ""

    fun setCompanyId(idCompany: String) {
        this.idCompany = idCompany
    }

    suspend fun getMovements() = run {
        val response = LafApi.service.getBalances(idCompany)
        response.rethrowUnlessForbidden()
        response.body!!
    }
}
