/*
 * Mutable holder for one file path, with equality and hash based on that path alone.
 */
package loan

class ContractFileInfo {
    var filePath: String = ""

    /**
     * Two instances are equal exactly when their filePath strings match, which keeps equals
     * consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ContractFileInfo) {
            return false
        }
        if (filePath != other.filePath) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return filePath.hashCode()
    }

    override fun toString(): String = "GetContract(filePath=$filePath)"
}
