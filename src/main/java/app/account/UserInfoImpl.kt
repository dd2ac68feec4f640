/*
 * Stores every UserInfo value exactly as passed to the constructor, with no checks, defaults or
 * derived values.
 */
package app.account

/**
 * Not a data class, so equality is by reference and toString lists no fields; every property is a
 * val and all are String, Int or Boolean, so serialization has nothing extra to handle.
 */
class UserInfoImpl(
    override val idUser: String?,
    override val idCompany: String?,
    override val idCountry: Int,
    override val countryCode: String?,
    override val phone: String?,
    override val name: String?,
    override val surname: String?,
    override val companyType: String?,
    override val company: String?,
    override val email: String?,
    override val birthdate: String?,
    override val rfc: String?,
    override val curp: String?,
    override val sessionToken: String?,
    override val isVerified: Boolean,
    override val gender: String?,
    override val civilStatus: String?,
    override val dependents: String?,
    override val isAdmin: Boolean,
    override val isEmployee: Boolean,
    override val isEmployer: Boolean,
    override val isInvestor: Boolean,
    override val addressFile: String?,
): UserInfo
