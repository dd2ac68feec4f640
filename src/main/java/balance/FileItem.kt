package balance

import java.io.Serializable

/**
 * One balance file of a company, as listed by the balances-files request; path is its location in
 * storage.
 */
data class FileItem(
    val id: Int = 0,
    val name: String = "",
    val path: String = ""
) : Serializable
