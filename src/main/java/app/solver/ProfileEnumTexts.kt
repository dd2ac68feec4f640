// Labels, colours and codes of the app's enums (co.renmetix.prestanomina.app) that the screens use;
// an Int "code" is the constant's 1-based position, as in the compiled ProfileEnumsKt.java.
@file:JvmName("ProfileEnumTexts")

package app.solver

import android.content.Context
import androidx.annotation.ColorRes
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.app.CivilStatus
import co.renmetix.prestanomina.app.EAccountStatus
import co.renmetix.prestanomina.app.EAddressStatus
import co.renmetix.prestanomina.app.ECompanyType
import co.renmetix.prestanomina.app.ECountryCodeName
import co.renmetix.prestanomina.app.EGender
import co.renmetix.prestanomina.app.EIdentificationStatus
import co.renmetix.prestanomina.app.EJalleRioStatus
import co.renmetix.prestanomina.app.EPaymentFrequency

/** The countries under the names some screens use: Mexico, the second country, and the loan-type country. */
object CompanyType {
    val Mexico = ECountryCodeName.MX
    /**
     * Holds SV, the same constant as LOAN.
     */
    val Honduras = ECountryCodeName.SV
    // the country whose loans use the fixed-installment formula; the same code 2 as companyTypeCode(2) in HomeFragment
    val LOAN = ECountryCodeName.SV
}

/**
 * Shared by the Int overloads below. Code 1 gives values()[0]; a code of 0, or one above the
 * number of constants, throws ArrayIndexOutOfBoundsException.
 */
private fun country(code: Int): ECountryCodeName = ECountryCodeName.values()[code - 1]

/** Position of the constant, counted from 0. */
fun Enum<*>.ordinalIndex(): Int = ordinal

// Country

fun companyTypeCode(country: ECountryCodeName): Int = country.countryId()

/**
 * Turns a position code into the country's countryId value.
 */
fun companyTypeCode(code: Int): Int = country(code).countryId()

fun countryCode(code: Int): String = country(code).name

fun phoneLength(code: Int): Int = country(code).phoneLength()

fun phoneFormat(country: ECountryCodeName): String = country.phoneFormat()

// Civil status

fun civilStatusValues(): Array<CivilStatus> = CivilStatus.values()

/**
 * Uses the value property, unlike genderName and fundingSourceName, which use the enum name.
 */
fun civilStatusName(status: CivilStatus): String = status.value

/**
 * The JvmName avoids a JVM signature clash with the two-argument civilStatusText below, which
 * takes the same parameter types.
 */
@JvmName("civilStatusTextOf")
fun CivilStatus.civilStatusText(context: Context): String = when (this) {
    CivilStatus.Single -> context.getString(R.string.lblSingle)
    CivilStatus.Married -> context.getString(R.string.lblMarried)
    CivilStatus.Divorced -> context.getString(R.string.lblDivorced)
    CivilStatus.Widow -> context.getString(R.string.lblWidow)
}

fun civilStatusText(status: CivilStatus, context: Context): String = status.civilStatusText(context)

// Gender

fun genderValues(): Array<EGender> = EGender.values()

fun genderName(gender: EGender): String = gender.name

/**
 * Same JvmName reason as civilStatusTextOf.
 */
@JvmName("genderTextOf")
fun EGender.genderText(context: Context): String = when (this) {
    EGender.Man -> context.getString(R.string.lblMan)
    EGender.Woman -> context.getString(R.string.lblWoman)
}

fun genderText(gender: EGender, context: Context): String = gender.genderText(context)

// Company type (funding source)

fun companyTypeValues(): Array<ECompanyType> = ECompanyType.values()

fun fundingSourceName(type: ECompanyType): String = type.name

/**
 * Same 1-based lookup as country, done directly on ECompanyType.
 */
fun fundingSourceKey(code: Int): String = ECompanyType.values()[code - 1].name

fun fundingSourceText(type: ECompanyType, context: Context): String = when (type) {
    ECompanyType.PueblaGovernment -> context.getString(R.string.lblPueblaGovernment)
    // PrivateInitiative is shown with the lblOther text.
    ECompanyType.PrivateInitiative -> context.getString(R.string.lblOther)
}

// Payment frequency

fun paymentFrequencyKey(code: Int): String = EPaymentFrequency.values()[code - 1].name

// Statuses: Validating, Rejected and Validated share texts and colours

private fun statusText(ordinal: Int, context: Context): String = when (ordinal) {
    // Ordinal 0 gives lblValidating and 1 gives lblRejected; any other ordinal gives lblValidated,
    // so ordinal 2 and ordinal 5 both read lblValidated.
    0 -> context.getString(R.string.lblValidating)
    1 -> context.getString(R.string.lblRejected)
    else -> context.getString(R.string.lblValidated)
}

/**
 * Colours follow the same ordinal split as statusText: 0 grey, 1 pink, anything else green.
 */
@ColorRes
private fun statusColor(ordinal: Int): Int = when (ordinal) {
    0 -> R.color.charcoal_grey
    1 -> R.color.rosy_pink
    else -> R.color.ocean_green
}

/**
 * Only the ordinal is passed, so the text depends on the constant's position, not its name.
 */
fun identificationStatusText(status: EIdentificationStatus, context: Context): String = statusText(status.ordinal, context)

@ColorRes
fun identificationStatusColor(status: EIdentificationStatus): Int = statusColor(status.ordinal)

fun addressStatusText(status: EAddressStatus, context: Context): String = statusText(status.ordinal, context)

@ColorRes
fun addressStatusColor(status: EAddressStatus): Int = statusColor(status.ordinal)

fun accountStatusText(status: EAccountStatus, context: Context): String = statusText(status.ordinal, context)

@ColorRes
fun accountStatusColor(status: EAccountStatus): Int = statusColor(status.ordinal)

/**
 * These three constants get their text from their ordinal through statusText; the other three have
 * fixed texts.
 */
fun payrollReceiptStatusText(status: EJalleRioStatus, context: Context): String = when (status) {
    EJalleRioStatus.Validating, EJalleRioStatus.Rejected, EJalleRioStatus.Validated -> statusText(status.ordinal, context)
    EJalleRioStatus.Invalid -> context.getString(R.string.lblInvalid)
    EJalleRioStatus.Pending -> context.getString(R.string.lblIncompleged)
    EJalleRioStatus.Standby -> context.getString(R.string.lblUpload)
}
