package app.checks

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor as t_2

sealed class MessageRule(private val message: String) : Rule {
    override fun getMessage(): String = message

    /**
     * Passes when either L() or V() is non-null.
     */
    object MemberOrExtensionRule : MessageRule("must be a member or an extension function") {
        override fun check(declaration: t_2): Boolean =
            declaration.dispatchReceiverParameter != null || declaration.extensionReceiverParameter != null
    }

    /**
     * Stricter than MemberOrExtensionRule: V() alone does not pass; L() must be non-null.
     */
    object MemberFunctionRule : MessageRule("must be a member function") {
        override fun check(declaration: t_2): Boolean =
            declaration.dispatchReceiverParameter != null
    }
}
