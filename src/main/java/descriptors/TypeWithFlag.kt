/*
 * Immutable pairing of an e0_2 type with a nullable flag.
 */
package descriptors

import ve.e0_2

class TypeWithFlag(val type: e0_2, val nullable: Boolean) {
}
