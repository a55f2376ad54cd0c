package app.checks

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

sealed class MessageRule(private val message: String) : Rule {
    override fun getMessage(): String = message

    /**
     * Passes when either the dispatch or the extension receiver parameter is non-null.
     */
    object MemberOrExtensionRule : MessageRule("must be a member or an extension function") {
        override fun check(declaration: FunctionDescriptor): Boolean =
            declaration.dispatchReceiverParameter != null || declaration.extensionReceiverParameter != null
    }

    /**
     * Stricter than MemberOrExtensionRule: an extension receiver alone does not pass; the dispatch
     * receiver must be non-null.
     */
    object MemberFunctionRule : MessageRule("must be a member function") {
        override fun check(declaration: FunctionDescriptor): Boolean =
            declaration.dispatchReceiverParameter != null
    }
}
