// Stand-in for a library's critical-section guard (library not identified): a section run under its guard.
package guard

interface SyncGuard {
    interface Section {
        fun perform(): Any?
    }
}
