package viewmodel

/**
 * The string join the data-binding mapper calls for its error messages.
 */
object LoanDescViewModel {
    @JvmStatic
    fun concat(text: String, value: Any?): String = text + value
}
