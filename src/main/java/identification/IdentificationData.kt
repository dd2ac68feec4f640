/*
 * Read-only, Serializable view of the four identification values, produced by toSnapshot and
 * consumed by copyFrom.
 */
package identification

import java.io.Serializable

interface IdentificationData : Serializable {
    fun getIdentificationFront(): String
    fun getIdentificationBack(): String
    fun getIdentificationSelfie(): String
    fun getSign(): String
}
