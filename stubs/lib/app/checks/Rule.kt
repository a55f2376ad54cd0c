// Stand-in for kotlin-reflect's util.Check (its getDescription/check/invoke can't all be met from these copies): a named check of a function declaration.
package app.checks

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

interface Rule {
    fun getMessage(): String

    fun check(declaration: FunctionDescriptor): Boolean
}
