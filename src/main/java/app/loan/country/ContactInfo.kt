/*
 * Holds a country's support contact phone, business hours and email.
 */
package app.loan.country

data class ContactInfo(
    val contactNumber: String,
    val businessHour: String,
    val email: String
)
