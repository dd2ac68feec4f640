/*
 * Carries the address fields that AddressForm.save posts through addUserAddress.
 */
package app.address.model

data class AddressAddRequest(
    val address: String,
    val suburb: String,
    val postalCode: String,
    val addressFile: String,
    val idState: Int?,
    val idMunicipality: Int?
)
