package app.checks

import kotlin.reflect.jvm.internal.impl.types.KotlinType as y
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns as f_2
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType as g_2
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor as t_2
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt as a_2

sealed class ReturnTypeRule(
    returnType: String,
    val returnTypeGetter: (f_2) -> y
) : Rule {
    /**
     * Built once per rule object, since each subclass is a singleton.
     */
    private val message = "must return $returnType"
    override fun check(declaration: t_2): Boolean {
        val module = a_2.getBuiltIns(declaration)
        // Resolves the expected type from the declaration's own module, then compares it to f().
        return declaration.returnType == returnTypeGetter(module)
    }

    override fun getMessage(): String = message

    object UnitReturnRule : ReturnTypeRule("Unit", { module -> module.unitType })
    object BooleanReturnRule :
        ReturnTypeRule("Boolean", { module ->
            module.getPrimitiveKotlinType(g_2.BOOLEAN) ?: run {
                // A null BOOLEAN lookup throws, so check never compares against null.
                throw NullPointerException()
            }
        })

    object IntReturnRule :
        ReturnTypeRule("Int", { module -> module.intType })

}
