/*
 * Room implementation of the user-reward DAO. The constructor prepares three statements: an insert
 * adapter and a delete-by-plu adapter that bind a reward's fields, and a shared delete-all
 * statement that is acquired and released per call. Each suspend method passes a Callable and its
 * continuation to CoroutinesRoom.execute. The three writes check that no suspending transaction is
 * open and run inside begin, success and end calls, while getAllRewards reads outside a
 * transaction and turns the ordered rows into a list.
 */
package app.data.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;

import com.telvobex.model.MyReward;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import java.util.concurrent.Callable;

/**
 * Maps tbl_myrewards rows to MyReward objects. The insert column list, the cursor lookups and the
 * MyReward constructor share the order awardDescription, expirationDate, numberOfAwardsRequired,
 * plu.
 */
public final class MyRewardDaoImpl implements MyRewardDao {
    /**
     * The database that every adapter, statement and Callable in this class runs against.
     */
    public final RoomDatabase database;

    public final EntityInsertionAdapter<MyReward> __insertionAdapterOfReward;

    public final EntityDeletionOrUpdateAdapter<MyReward> __deletionAdapterOfReward;

    /**
     * One compiled DELETE without parameters, reused across calls through acquire and release.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllRewards;

    /**
     * The adapters compile their SQL from createQuery only when first acquired, so the constructor
     * just builds them.
     */
    public MyRewardDaoImpl( RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfReward = new EntityInsertionAdapter<MyReward>(database) {

            @Override
            public String createQuery() {
                // INSERT OR IGNORE leaves a conflicting existing row as it was. There is no update
                // method, so a stored reward changes only after deleteReward or deleteAllRewards
                // removes it.
                return "INSERT OR IGNORE INTO `tbl_myrewards` (`awardDescription`,`expirationDate`,`numberOfAwardsRequired`,`plu`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, final MyReward value) {
                // Each nullable field binds as SQL NULL or as its value, in parameter order 1 to
                // 4. For a reward with no plu, parameter 4 is NULL.
                if (value.awardDescription == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.awardDescription);
                }
                // expirationDate is stored as given. getAllRewards later orders rows by date() of
                // this value, so its text format decides the sort.
                if (value.expirationDate == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.expirationDate);
                }
                if (value.numberOfAwardsRequired == null) {
                    stmt.bindNull(3);
                } else {
                    // numberOfAwardsRequired and plu are bound with bindLong and read back as Integer
                    // and Long; the other two columns are strings.
                    stmt.bindLong(3, value.numberOfAwardsRequired);
                }
                if (value.plu == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.plu);
                }
            }
        };
        // Deletes by plu alone, so it can remove more than the given reward. With two stored rows
        // of plu 42, deleting either reward removes both.
        this.__deletionAdapterOfReward = new EntityDeletionOrUpdateAdapter<MyReward>(database) {

            @Override
            public String createQuery() {
                // Deletes every row with the given plu. A reward with a null plu deletes nothing,
                // because `= NULL` is never true.
                return "DELETE FROM `tbl_myrewards` WHERE `plu` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, final MyReward value) {
                if (value.plu == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.plu);
                }
            }
        };
        // SharedSQLiteStatement hands back the same compiled statement on acquire when it is free
        // and compiles a fresh one when it is in use. Releasing it after each use lets later calls
        // reuse it.
        this.__preparedStmtOfDeleteAllRewards = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM tbl_myrewards";
            }
        };
    }

    @Override
    public Object insertReward( MyReward  myReward,
             Continuation<? super Unit> $completion) {
        // true makes CoroutinesRoom run the block as a transaction on the database's transaction
        // dispatcher.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Throws if a suspending transaction is active here, before any blocking
                // transaction is begun.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls the transaction back. An ignored conflict still counts as success.
                    __insertionAdapterOfReward.insert(myReward);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteReward( MyReward  myReward,
             Continuation<? super Unit> $completion) {
        // Runs as a transaction like insertReward. Deleting a reward whose plu matches no row
        // commits without error.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // handle binds only the plu of myReward, so its other fields play no part in
                    // which rows are removed.
                    __deletionAdapterOfReward.handle(myReward);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAllRewards(Continuation<? super Unit> $completion) {
        // Writes in a transaction like the other two methods, and empties the table without
        // looking at any reward.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is obtained before the transaction begins. It is handed back through
                // release(_stmt) after endTransaction in the same finally, whether
                // executeUpdateDelete succeeds or throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRewards.acquire();
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // Removes every row in one statement inside the transaction, so a failure
                    // leaves the table as it was.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    __preparedStmtOfDeleteAllRewards.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getAllRewards(Continuation<? super List<MyReward>> $completion) {
        // A reward whose expirationDate date() cannot parse gets NULL and sorts after all dated
        // rewards in DESC order.
        final String _sql = "SELECT * FROM tbl_myrewards ORDER BY date(expirationDate) DESC";
        // 0 is the number of bind arguments, since the SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        // false runs the read outside a transaction, on Room's query dispatcher.
        return CoroutinesRoom.execute(database, false, __cancellationSignal, new Callable<List<MyReward>>() {
            @Override
            public List<MyReward> call() throws Exception {
                // false means the cursor is not copied into memory first, so the rows below are
                // read from it directly.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Looked up by name, so a missing column throws before any row is read and the
                    // SELECT * column order does not matter.
                    final int _cursorIndexOfAwardDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "awardDescription");
                    final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
                    final int _cursorIndexOfNumberOfAwardsRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfAwardsRequired");
                    final int _cursorIndexOfPlu = CursorUtil.getColumnIndexOrThrow(_cursor, "plu");
                    // An empty table returns an empty list, never null.
                    final List<MyReward> _result = new ArrayList<MyReward>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Each column is read into a temporary value that keeps NULL as null, for
                        // the strings as well as the numbers, before one MyReward is built.
                        final MyReward _item;
                        final String _tmpAwardDescription;
                        if (_cursor.isNull(_cursorIndexOfAwardDescription)) {
                            _tmpAwardDescription = null;
                        } else {
                            _tmpAwardDescription = _cursor.getString(_cursorIndexOfAwardDescription);
                        }
                        final String _tmpExpirationDate;
                        if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                            _tmpExpirationDate = null;
                        } else {
                            _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
                        }
                        final Integer _tmpNumberOfAwardsRequired;
                        // The isNull checks keep a NULL count or plu as null in the MyReward
                        // instead of a number.
                        if (_cursor.isNull(_cursorIndexOfNumberOfAwardsRequired)) {
                            _tmpNumberOfAwardsRequired = null;
                        } else {
                            _tmpNumberOfAwardsRequired = _cursor.getInt(_cursorIndexOfNumberOfAwardsRequired);
                        }
                        final Long _tmpPlu;
                        if (_cursor.isNull(_cursorIndexOfPlu)) {
                            _tmpPlu = null;
                        } else {
                            // getLong keeps a plu beyond the Integer range intact, for example
                            // 5000000000.
                            _tmpPlu = _cursor.getLong(_cursorIndexOfPlu);
                        }
                        _item = new MyReward(_tmpAwardDescription,_tmpExpirationDate,_tmpNumberOfAwardsRequired,_tmpPlu);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Cursor and statement are released on every path, including when building a
                    // MyReward throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
