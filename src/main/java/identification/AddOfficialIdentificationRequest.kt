/*
 * Request body that save builds from the front, back, selfie and sign values.
 */
package identification

data class AddOfficialIdentificationRequest(
    val identificationFront: String,
    val identificationBack: String,
    val identificationSelfie: String,
    val sign: String,
)
