/*
 * Read-only contract for a user's identity, contact and profile values, session token and role
 * flags, made Serializable so any implementation can go through Java serialization.
 */
package app.account

import java.io.Serializable

interface UserInfo: Serializable {

    val idUser: String?
    val idCompany: String?
    val idCountry: Int
    val countryCode: String?
    val phone: String?
    val name: String?
    val surname: String?
    val companyType: String?
    val company: String?
    val email: String?
    val birthdate: String?
    val rfc: String?
    val curp: String?
    val sessionToken: String?
    val isVerified: Boolean
    val gender: String?
    val civilStatus: String?
    val dependents: String?
    val isAdmin: Boolean
    val isEmployee: Boolean
    val isEmployer: Boolean
    val isInvestor: Boolean
    val addressFile: String?
}
