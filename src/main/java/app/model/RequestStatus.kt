/*
 * Lists request statuses with capitalized labels; NONE has a null label, so anything reading label
 * must handle null.
 */
package app.model

enum class RequestStatus(val label:String?) {
    VALIDATION("Validation"),
    REQUEST("Request"),
    APPROVED("Approved"),
    ACCEPTED("Accepted"),
    REJECTED("Rejected"),
    CANCELED("Canceled"),
    VALIDATING("Validating"),
    ACTIVE("Active"),
    NEGOTIATED("Negotiated"),
    FINISHED("Finished"),
    PENDING("Pending"),
    INVALID("Invalid"),
    ARCHIVED("Archived"),
    NONE(null);

}
