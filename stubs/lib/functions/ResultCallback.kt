// Stand-in for the statement callback of room-runtime's AutoClosingSupportSqliteStatement (internal): work done with a compiled statement.
package functions

interface ResultCallback {
    fun execute(statement: Any?): Any?
}
