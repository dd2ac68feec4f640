package loan

/**
 * toString uses the label GetLoanCategory; equality covers both fields.
 */
internal data class LoanCategory(
    internal val idCategory: Int,
    internal val name: String
) {
    override fun toString(): String = "GetLoanCategory(idCategory=$idCategory, name=$name)"
}
