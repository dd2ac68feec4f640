/*
 * Holds the company, loan and issue ids attached to a notification, with value equality over all
 * three fields.
 */
package app.notification

class ExtraData(
    var idCompany: Int,
    var idLoan: Int,
    var idIssue: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExtraData) return false

        if (idCompany != other.idCompany) return false
        if (idLoan != other.idLoan) return false
        return idIssue == other.idIssue
    }

    /**
     * Each field is folded in with multiplier 31; for example, company 1 and loan 2 give 31*1+2 =
     * 33 before the issue hash is mixed in.
     */
    override fun hashCode(): Int {
        var result = idCompany
        result = 31 * result + idLoan
        result = 31 * result + idIssue.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetExtraData(idCompany=$idCompany, idLoan=$idLoan, idIssue=$idIssue)"
    }
}
