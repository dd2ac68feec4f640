package app.payroll.receipt

/**
 * Body for addJalleRio. It holds only the file, and idUser goes as a separate argument.
 */
data class AddJalleRioRequest (
    val receiptFile: String,
)
