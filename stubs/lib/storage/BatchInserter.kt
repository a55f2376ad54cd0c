// Stand-in for a library's chunked-insert holder (library not identified): the DAO a chunk is inserted through.
package storage

class BatchInserter(@JvmField val dao: Dao) {
    interface Dao {
        fun insertAll(items: Iterable<Any>)
    }
}
