package app.checks

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

sealed class ReturnTypeRule(
    returnType: String,
    val returnTypeGetter: (KotlinBuiltIns) -> KotlinType
) : Rule {
    /**
     * Built once per rule object, since each subclass is a singleton.
     */
    private val message = "must return $returnType"
    override fun check(declaration: FunctionDescriptor): Boolean {
        val builtIns = DescriptorUtilsKt.getBuiltIns(declaration)
        // Resolves the expected type from the declaration's own module, then compares it to the
        // declaration's return type.
        return declaration.returnType == returnTypeGetter(builtIns)
    }

    override fun getMessage(): String = message

    object UnitReturnRule : ReturnTypeRule("Unit", { builtIns -> builtIns.unitType })
    object BooleanReturnRule :
        ReturnTypeRule("Boolean", { builtIns ->
            builtIns.getPrimitiveKotlinType(PrimitiveType.BOOLEAN) ?: run {
                // A null BOOLEAN lookup throws, so check never compares against null.
                throw NullPointerException()
            }
        })

    object IntReturnRule :
        ReturnTypeRule("Int", { builtIns -> builtIns.intType })

}
