package companies

import app.account.GetCompanies

/**
 * Receiver for a tapped company; CompanyViewModel keeps one as listener.
 */
interface CompanyListener {
    fun onClickItem(company: GetCompanies)
}
