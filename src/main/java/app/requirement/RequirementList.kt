/*
 * Wraps a metadata table's version requirements; the private constructor leaves only EMPTY and
 * fromTable to build instances.
 */
package app.requirement

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.VersionRequirement
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.VersionRequirementTable

class RequirementList private constructor(val requirements: List<VersionRequirement>) {
    companion object {
        val EMPTY = RequirementList(emptyList())

        fun fromTable(table: VersionRequirementTable): RequirementList {
            // Empty tables reuse the shared EMPTY instance instead of allocating.
            return if (table.requirementList.size == 0) EMPTY
            else RequirementList(table.requirementList)
        }
    }
}
