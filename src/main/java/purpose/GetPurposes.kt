/*
 * Carries one purpose's numeric id and its name.
 */
package purpose

data class GetPurposes(
    val idPurpose: Int,
    val name: String
)
