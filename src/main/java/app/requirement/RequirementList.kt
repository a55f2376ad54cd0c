package app.requirement

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.VersionRequirement as v_2
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.VersionRequirementTable as w

class RequirementList private constructor(val requirements: List<v_2>) {
    companion object {
        val EMPTY = RequirementList(emptyList())

        fun fromTable(table: w): RequirementList {
            // An empty table maps to the shared EMPTY instance rather than a new wrapper.
            return if (table.requirementList.size == 0) EMPTY
            else RequirementList(table.requirementList)
        }
    }
}
