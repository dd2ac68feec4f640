/*
 * Converts six AnnotationTargets entries with ClassId.of into a LinkedHashSet, which keeps their
 * listed order and drops any duplicates.
 */
package qualifiers

import annotations.AnnotationTargets
import names.ClassId

object DefaultQualifiers {
    @JvmField
    val defaultQualifiers: Set<ClassId> = listOf(
        AnnotationTargets.typeUse,
        AnnotationTargets.field,
        AnnotationTargets.method,
        AnnotationTargets.clazz,
        AnnotationTargets.type,
        AnnotationTargets.valueParameter
    ).mapTo(LinkedHashSet()) { ClassId.of(it) }
}
