// The app's enums (profile, status, country, company type and payment frequency values the
// backend sends by name); app/solver/ProfileEnumsKt.java is their compiled, enum-unboxed form.
package co.renmetix.prestanomina.app

/** Civil status; [value] is the lowercase name sent to the backend. */
enum class CivilStatus(val value: String) {
    Single("single"),
    Married("married"),
    Divorced("divorced"),
    Widow("widow")
}

/** Supported countries by their name code; the id, phone mask and phone length belong to each. */
enum class ECountryCodeName(private val id: Int, private val format: String, private val length: Int) {
    MX(1, "### ### ####", 10),
    SV(2, "#### ####", 8);

    /** The backend's country id (MX 1, SV 2). */
    fun countryId(): Int = id

    /** The phone mask; its '#' count equals [phoneLength]. */
    fun phoneFormat(): String = format

    /** Digits in a local phone number. */
    fun phoneLength(): Int = length
}

enum class EGender { Man, Woman }

/** Status of the official identification (shares its order with the address and account statuses). */
enum class EIdentificationStatus { Validating, Rejected, Validated }

enum class EAddressStatus { Validating, Rejected, Validated }

enum class EAccountStatus { Validating, Rejected, Validated }

/** Status of the payroll receipts: the shared three, then Invalid, Pending and Standby. */
enum class EJalleRioStatus { Validating, Rejected, Validated, Invalid, Pending, Standby }

/** Kind of employer (the personal data's companyType). */
enum class ECompanyType { PueblaGovernment, PrivateInitiative }

enum class EPaymentFrequency { Weekly, Fortnightly, Monthly }
