/*
 * Nullability report levels, each with a lowercase label; isWarn is true only for WARN.
 */
package nullability

internal enum class ReportLevel(val label: String) {
    IGNORE("ignore"),
    WARN("warn"),
    STRICT("strict");

    val isWarn: Boolean
        get() = this == WARN
}
