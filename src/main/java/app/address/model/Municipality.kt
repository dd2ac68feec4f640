/*
 * A municipality id and its name, as getMunicipalities lists them.
 */
package app.address.model

data class Municipality(val idMunicipality: Int, val name: String)
