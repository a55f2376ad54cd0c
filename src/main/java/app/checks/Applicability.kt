/*
 * Applicability kinds, each fixing whether extensions are allowed; only MemberOrExtension allows
 * them.
 */
package app.checks

sealed class Applicability(val extensionsAllowed: Boolean) {
    object MemberOnly : Applicability(extensionsAllowed = false)
    object MemberOrExtension : Applicability(extensionsAllowed = true)
    class Named(name: String) : Applicability(extensionsAllowed = false)

}
