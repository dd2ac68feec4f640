/*
 * Fetches the balance files of idCompany, which must be set before the call; a null body yields an
 * empty list.
 */
package balance

import app.api.ServiceClient

/**
 * The balance files of one company.
 */
class BalanceFile(private val laffyAPI: ServiceClient = ServiceClient()) {
    var idCompany: String = ""

    suspend fun fetchBalances(): List<FileItem> {
        val response = laffyAPI.service.getBalancesFiles(idCompany)
        response.rethrowUnlessForbidden()
        return response.body ?: emptyList()
    }
}
