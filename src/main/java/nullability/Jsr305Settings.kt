package nullability

/**
 * Report levels for nullability annotations: a global level, an optional migration level
 * and levels for specific annotations.
 */
internal class Jsr305Settings(
    @JvmField val globalLevel: ReportLevel,
    @JvmField val migrationLevel: ReportLevel?,
    @JvmField val userLevels: Map<String, ReportLevel>,
    @JvmField val enabled: Boolean = true,
    @JvmField val jspecifyReportLevel: ReportLevel = ReportLevel.WARN
) {
    /**
     * Lazily-computed human-readable description array: [globalLevel, migrationLevel?, ...userOverrides].
     */
    private val lazyDescription: Array<String> by lazy(SettingsDescriptionLambda(this))

    /**
     * True when both the global and the migration level are IGNORE.
     */
    @JvmField val allIgnored: Boolean =
        globalLevel == ReportLevel.IGNORE && migrationLevel == ReportLevel.IGNORE

    /**
     * True when all levels above are IGNORE or the JSpecify level is IGNORE.
     */
    @JvmField val shouldReport: Boolean =
        allIgnored || jspecifyReportLevel == ReportLevel.IGNORE

    /**
     * Shared presets, none of which has per-annotation overrides.
     */
    companion object {
        /**
         * Warns globally with no migration level, so allIgnored and shouldReport are both false.
         */
        @JvmField val DEFAULT: Jsr305Settings = Jsr305Settings(
            globalLevel = ReportLevel.WARN,
            migrationLevel = null,
            userLevels = emptyMap()
        )
        /**
         * Both levels are IGNORE, so allIgnored, and with it shouldReport, is true.
         */
        @JvmField val DEFAULT_IGNORE: Jsr305Settings = Jsr305Settings(
            globalLevel = ReportLevel.IGNORE,
            migrationLevel = ReportLevel.IGNORE,
            userLevels = emptyMap()
        )
        /**
         * Both levels are strict and the JSpecify level stays WARN, so shouldReport is false.
         */
        @JvmField val DEFAULT_STRICT: Jsr305Settings = Jsr305Settings(
            globalLevel = ReportLevel.STRICT,
            migrationLevel = ReportLevel.STRICT,
            userLevels = emptyMap()
        )
    }
}
