/*
 * Builds the text form of Jsr305Settings when its lazy description is first read.
 */
package nullability

import kotlin.jvm.internal.Lambda

/** Lazy description array: [globalLevel, migrationLevel?, ...userOverrides]. */
internal class SettingsDescriptionLambda(
    @JvmField val settings: Jsr305Settings
) : Lambda<Array<String>>(0), () -> Array<String> {

    override fun invoke(): Array<String> {
        val description = ArrayList<String>().also { list ->
            list.add(settings.globalLevel.label)
            settings.migrationLevel?.let { list.add("under-migration:${it.label}") }
            for ((annotation, level) in settings.userLevels) {
                // Each user entry becomes the annotation name after '@', then a colon and the
                // label, so "a.B" at STRICT gives "@a.B:strict".
                list.add(buildString { append('@'); append(annotation); append(':'); append(level.label) })
            }
        }
        return description.toTypedArray()
    }
}
