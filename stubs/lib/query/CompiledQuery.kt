// Stand-in for room-runtime's AutoClosingSupportSqliteStatement (internal): the SQL and the arguments bound to it so far.
package query

class CompiledQuery(val sql: String) {
    val bindArgs: MutableList<Any?> = ArrayList()
}
