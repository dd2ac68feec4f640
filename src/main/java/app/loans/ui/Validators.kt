package app.loans.ui

/**
 * Field checks that the forms run before a request is sent.
 */
object Validators {
    /** Mexican CURP: 4 letters, birth date, sex, state, 3 consonants, homoclave and check digit. */
    const val CURP_PATTERN = "^[A-Z]{4}\\d{6}[HM][A-Z]{5}[A-Z\\d]\\d$"
    /** Mexican RFC of a person or a company. */
    const val RFC_PATTERN = "^[A-ZÑ&]{3,4}\\d{6}[A-Z\\d]{3}$"
    /** Salvadoran NIT: 0000-000000-000-0. */
    const val NIT_PATTERN = "^\\d{4}-?\\d{6}-?\\d{3}-?\\d$"
    /** Salvadoran DUI: 00000000-0. */
    const val DUI_PATTERN = "^\\d{8}-?\\d$"
    const val EMAIL_PATTERN = "^[\\w.%+-]+@[\\w.-]+\\.[A-Za-z]{2,}$"
    const val PHONE_PATTERN = "^\\d+$"

    fun isFilled(value: String?): Boolean = !value.isNullOrBlank()

    fun isNotBlank(value: String?): Boolean = isFilled(value)

    fun isNotEmpty(value: String?): Boolean = isFilled(value)

    fun hasText(value: String?): Boolean = isFilled(value)

    fun isRequired(value: String?): Boolean = isFilled(value)

    fun isRequiredString(value: String?): Boolean = isFilled(value)

    fun isValid(value: String?): Boolean = isFilled(value)

    fun validateEmptyField(value: String?): Boolean = isFilled(value)

    fun hasValue(value: Int?): Boolean = value != null && value > 0

    fun isRequiredId(value: Int?): Boolean = hasValue(value)

    fun matches(value: String?, pattern: String): Boolean = value != null && Regex(pattern).matches(value.trim())

    fun hasLength(value: String?, length: Int): Boolean = value?.trim()?.length == length

    fun hasLengthBetween(value: String?, min: Int, max: Int): Boolean = (value?.trim()?.length ?: -1) in min..max
}
