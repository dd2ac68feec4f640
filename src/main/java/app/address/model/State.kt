/*
 * A state id and its name; idState drives the municipality lookup.
 */
package app.address.model

data class State(val idState: Int, val name: String)
