/*
 * Data record pairing a category id with its name.
 */
package loan

data class LoanCategory(
    val idCategory: Int,
    val name: String
) {
    override fun toString(): String = "GetLoanCategory(idCategory=$idCategory, name=$name)"
}
