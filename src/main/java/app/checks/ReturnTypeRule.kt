package app.checks

import ed.y
import mb.f_2
import mb.g_2
import pb.t_2
import uc.a_2

sealed class ReturnTypeRule(
    returnType: String,
    val returnTypeGetter: (f_2) -> y
) : Rule {
    /**
     * Built once per rule object, since each subclass is a singleton.
     */
    private val message = "must return $returnType"
    override fun check(declaration: t_2): Boolean {
        val module = a_2.e(declaration)
        // Resolves the expected type from the declaration's own module, then compares it to f().
        return declaration.f() == returnTypeGetter(module)
    }

    override fun getMessage(): String = message

    object UnitReturnRule : ReturnTypeRule("Unit", { module -> module.unitType })
    object BooleanReturnRule :
        ReturnTypeRule("Boolean", { module ->
            module.u(g_2.BOOLEAN) ?: run {
                // A null BOOLEAN lookup calls f_2.a(63) and then throws, so check never compares
                // against null.
                f_2.a(63)
                throw NullPointerException()
            }
        })

    object IntReturnRule :
        ReturnTypeRule("Int", { module -> module.intType })

}
