package app.checks

import pb.t_2

sealed class MessageRule(private val message: String) : Rule {
    override fun getMessage(): String = message

    /**
     * Passes when either L() or V() is non-null.
     */
    object MemberOrExtensionRule : MessageRule("must be a member or an extension function") {
        override fun check(declaration: t_2): Boolean =
            declaration.L() != null || declaration.V() != null
    }

    /**
     * Stricter than MemberOrExtensionRule: V() alone does not pass; L() must be non-null.
     */
    object MemberFunctionRule : MessageRule("must be a member function") {
        override fun check(declaration: t_2): Boolean =
            declaration.L() != null
    }
}
