/*
 * The location returned by the postal-code and user-address lookups in AddressForm.
 */
package app.address.model

data class GetLocation(
    val idPostalCode: String,
    val state: State,
    val municipality: Municipality,
    val addressFile: String,
    val status: String,
    val reasonReject: String?
)
