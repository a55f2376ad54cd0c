/*
 * Stores message entities in the SQLite table tbl_messages and reads them back for Kotlin
 * coroutine callers. The constructor builds three statement adapters over one shared RoomDatabase.
 * Each adapter pairs an SQL string with a bind method that fills its ? slots from a message's
 * fields. The insert, update and delete methods each run one adapter call inside a transaction.
 * The two query methods bind their arguments, hand a Callable to CoroutinesRoom.execute, and turn
 * each cursor row back into a message through the same column-by-column conversion.
 */
package app.data.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;

import com.telvobex.model.FoodlandMessage;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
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
 * All state lives in the four final fields set by the constructor, so calls share no per-call
 * state and every write reuses the same adapter objects.
 */
public final class MessageDaoImpl implements MessageDao {
    /**
     * The single database handle that every adapter, query and transaction in this class goes
     * through.
     */
    public final RoomDatabase database;
    /**
     * Writes new rows with INSERT OR IGNORE; only insertMessage uses it.
     */
    public final EntityInsertionAdapter<FoodlandMessage> insertionAdapter;
    /**
     * Deletes by messageId alone; only deleteMessage uses it.
     */
    public final EntityDeletionOrUpdateAdapter<FoodlandMessage> deletionAdapter;
    /**
     * Rewrites all fifteen columns of the row whose messageId matches; only updateMessage uses it.
     */
    public final EntityDeletionOrUpdateAdapter<FoodlandMessage> updateAdapter;

    public MessageDaoImpl(final RoomDatabase database) {
        this.database= database;
        // Built once here and reused for every insert: the anonymous subclass supplies the SQL and
        // the binding, and the base class runs them against the database.
        this.insertionAdapter =new EntityInsertionAdapter<FoodlandMessage>(database) {
            @Override
            public String createQuery() {
                // INSERT OR IGNORE skips a row that would break a uniqueness constraint instead of
                // failing. Inserting a message whose key already exists therefore leaves the
                // stored row untouched; use updateMessage to change it. The ? positions 1 to 15
                // are the indexes bound in bind() below.
                return "INSERT OR IGNORE INTO `tbl_messages` (`messageId`,`title`,`description`,`startDate`,`expirationDate`,`modifiedTime`,`category`,`upc`,`rewardsId`,`isActive`,`imageUrl`,`status`,`visibile`,`isDeleted`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills slots 1 to 15 in the same order as the column list in createQuery, so
            // reordering either side alone would store values in the wrong columns. A null field
            // binds SQL NULL. messageId is bound as a long from its integer value, and the text
            // fields, isActive among them, are bound as strings.
            @Override
            public void bind(final SupportSQLiteStatement stmt, final FoodlandMessage value) {
                if (value.messageId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.messageId);
                }
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.description == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.description);
                }
                if (value.startDate == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.startDate);
                }
                if (value.expirationDate == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.expirationDate);
                }
                if (value.modifiedTime == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.modifiedTime);
                }
                if (value.category == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.category);
                }
                if (value.upc == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.upc);
                }
                if (value.rewardsId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.rewardsId);
                }
                if (value.isActive == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.isActive);
                }
                if (value.imageUrl == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.imageUrl);
                }
                // status, visible and isDeleted are stored as integers 1 or 0 rather than as text;
                // for example, status true binds 1 in slot 12 and visible false binds 0 in slot
                // 13.
                final int _tmp = value.status ? 1 : 0;
                stmt.bindLong(12, _tmp);
                final int _tmp_1 = value.visible ? 1 : 0;
                stmt.bindLong(13, _tmp_1);
                final int _tmp_2 = value.isDeleted ? 1 : 0;
                stmt.bindLong(14, _tmp_2);
                if (value.userId == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.userId);
                }
            }
        };
        // Only the key takes part in a delete, so a message object carrying the right messageId
        // removes the stored row whatever its other fields hold.
        this.deletionAdapter =new EntityDeletionOrUpdateAdapter<FoodlandMessage>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `tbl_messages` WHERE `messageId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final FoodlandMessage value) {
                // With a null messageId the statement compares messageId = NULL, which is never
                // true in SQL, so no row is deleted.
                if (value.messageId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.messageId);
                }
            }
        };
        // The key is bound twice: slots 1 to 15 carry the new column values and slot 16 selects
        // the row, both from the same messageId, so an update never moves a row to a different
        // key.
        this.updateAdapter=new EntityDeletionOrUpdateAdapter<FoodlandMessage>(database) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint violation stop this statement with an error
                // instead of skipping or replacing rows; the column order here must match slots 1
                // to 16 in bind below.
                return "UPDATE OR ABORT `tbl_messages` SET `messageId` = ?,`title` = ?,`description` = ?,`startDate` = ?,`expirationDate` = ?,`modifiedTime` = ?,`category` = ?,`upc` = ?,`rewardsId` = ?,`isActive` = ?,`imageUrl` = ?,`status` = ?,`visibile` = ?,`isDeleted` = ?,`userId` = ? WHERE `messageId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final FoodlandMessage value) {
                if (value.messageId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.messageId);
                }
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.description == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.description);
                }
                if (value.startDate == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.startDate);
                }
                if (value.expirationDate == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.expirationDate);
                }
                if (value.modifiedTime == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.modifiedTime);
                }
                if (value.category == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.category);
                }
                if (value.upc == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.upc);
                }
                if (value.rewardsId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.rewardsId);
                }
                if (value.isActive == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.isActive);
                }
                if (value.imageUrl == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.imageUrl);
                }
                // Flags are stored as 1 or 0 exactly as in the insertion adapter, so rows written
                // by either adapter read back the same way.
                final int _tmp = value.status ? 1 : 0;
                stmt.bindLong(12, _tmp);
                final int _tmp_1 = value.visible ? 1 : 0;
                stmt.bindLong(13, _tmp_1);
                final int _tmp_2 = value.isDeleted ? 1 : 0;
                stmt.bindLong(14, _tmp_2);
                if (value.userId == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.userId);
                }
                // Slot 16 is the WHERE key; a null messageId here matches no row, so the update
                // changes nothing and raises no error.
                if (value.messageId == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.messageId);
                }
            }
        };
    }


    /**
     * Returns every stored message, newest start date first; an empty table yields an empty list,
     * never null.
     */
    @Override
    public Object getAllMessages(Continuation<? super List<FoodlandMessage>> $completion) {
        // date(startDate) gives NULL for text SQLite cannot read as a date, and SQLite sorts NULL
        // below every other value. In this DESC order, such rows and rows with a null startDate
        // therefore come after every dated row, and rows with equal dates have no defined order
        // among themselves.
        final String _sql = "SELECT * FROM tbl_messages ORDER BY date(startDate) DESC";
        // The second argument is the number of ? arguments, zero here. The statement is taken from
        // Room's shared pool and is handed back by release in the finally below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Passed to execute so that cancelling the calling coroutine can also cancel the running
        // query.
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        // false runs the Callable outside a transaction; the single SELECT needs none.
        return CoroutinesRoom.execute(database, false, __cancellationSignal, new Callable<List<FoodlandMessage>>() {
            @Override
            public List<FoodlandMessage> call() throws Exception {
                // The cursor is opened inside the Callable, and the finally closes it on every
                // path, including when a column lookup below throws.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up once by name before the loop;
                    // getColumnIndexOrThrow throws if a named column is absent from the result, so
                    // the names here must match the table's columns exactly as the SQL strings
                    // spell them.
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
                    final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTime");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfUpc = CursorUtil.getColumnIndexOrThrow(_cursor, "upc");
                    final int _cursorIndexOfRewardsId = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardsId");
                    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visibile");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    // Presized to the row count; when there are no rows, moveToNext is false at
                    // once and the empty list is returned.
                    final List<FoodlandMessage> _result = new ArrayList<FoodlandMessage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FoodlandMessage _item;
                        final Integer _tmpMessageId;
                        // Each nullable column is checked with isNull first, so SQL NULL comes
                        // back as Java null rather than going through getInt or getString.
                        if (_cursor.isNull(_cursorIndexOfMessageId)) {
                            _tmpMessageId = null;
                        } else {
                            // messageId is read with getInt while the adapters write it with
                            // bindLong from the same integer field, so keys written by this class
                            // fit in an int on the way back.
                            _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpStartDate;
                        if (_cursor.isNull(_cursorIndexOfStartDate)) {
                            _tmpStartDate = null;
                        } else {
                            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
                        }
                        final String _tmpExpirationDate;
                        if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                            _tmpExpirationDate = null;
                        } else {
                            _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
                        }
                        final String _tmpModifiedTime;
                        if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
                            _tmpModifiedTime = null;
                        } else {
                            _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                        }
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        final String _tmpUpc;
                        if (_cursor.isNull(_cursorIndexOfUpc)) {
                            _tmpUpc = null;
                        } else {
                            _tmpUpc = _cursor.getString(_cursorIndexOfUpc);
                        }
                        final String _tmpRewardsId;
                        if (_cursor.isNull(_cursorIndexOfRewardsId)) {
                            _tmpRewardsId = null;
                        } else {
                            _tmpRewardsId = _cursor.getString(_cursorIndexOfRewardsId);
                        }
                        final String _tmpIsActive;
                        if (_cursor.isNull(_cursorIndexOfIsActive)) {
                            _tmpIsActive = null;
                        } else {
                            // isActive round-trips as text, unlike the three flag columns that
                            // follow, which are integers.
                            _tmpIsActive = _cursor.getString(_cursorIndexOfIsActive);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final boolean _tmpStatus;
                        // The flag columns have no isNull check; each becomes true for any nonzero
                        // integer, so 1 reads as true and 0 as false, matching what the adapters
                        // write.
                        final int _tmp = _cursor.getInt(_cursorIndexOfStatus);
                        _tmpStatus = _tmp != 0;
                        final boolean _tmpVisible;
                        final int _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
                        _tmpVisible = _tmp_1 != 0;
                        final boolean _tmpIsDeleted;
                        final int _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
                        _tmpIsDeleted = _tmp_2 != 0;
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        // Arguments are positional. Eleven of them are Strings, so swapping two
                        // would still compile and silently exchange those fields.
                        _item = new FoodlandMessage(_tmpMessageId,_tmpTitle,_tmpDescription,_tmpStartDate,_tmpExpirationDate,_tmpModifiedTime,_tmpCategory,_tmpUpc,_tmpRewardsId,_tmpIsActive,_tmpImageUrl,_tmpStatus,_tmpVisible,_tmpIsDeleted,_tmpUserId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor and then releasing the pooled statement happen on success
                    // and on failure alike; the statement must not be used after release.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns the messages whose userId equals the argument, in no defined order, since the SQL
     * has no ORDER BY.
     */
    @Override
    public Object getMessagesByUser(final String userId,
            Continuation<? super List<FoodlandMessage>> $completion) {
        final String _sql = "SELECT * FROM tbl_messages WHERE userId = ?";
        // One ? argument, bound here before execute, so the Callable only runs the already
        // prepared statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userId binds NULL, and userId = NULL is never true in SQL, so the result is an
        // empty list rather than the rows whose userId is null.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        // Uses the same cancellation and non-transactional read as getAllMessages. The row mapping
        // below repeats that method's column by column, so a change to the table's columns must be
        // made in both.
        return CoroutinesRoom.execute(database, false, __cancellationSignal, new Callable<List<FoodlandMessage>>() {
            @Override
            public List<FoodlandMessage> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
                    final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTime");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfUpc = CursorUtil.getColumnIndexOrThrow(_cursor, "upc");
                    final int _cursorIndexOfRewardsId = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardsId");
                    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visibile");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final List<FoodlandMessage> _result = new ArrayList<FoodlandMessage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FoodlandMessage _item;
                        final Integer _tmpMessageId;
                        if (_cursor.isNull(_cursorIndexOfMessageId)) {
                            _tmpMessageId = null;
                        } else {
                            _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpStartDate;
                        if (_cursor.isNull(_cursorIndexOfStartDate)) {
                            _tmpStartDate = null;
                        } else {
                            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
                        }
                        final String _tmpExpirationDate;
                        if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                            _tmpExpirationDate = null;
                        } else {
                            _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
                        }
                        final String _tmpModifiedTime;
                        if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
                            _tmpModifiedTime = null;
                        } else {
                            _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                        }
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        final String _tmpUpc;
                        if (_cursor.isNull(_cursorIndexOfUpc)) {
                            _tmpUpc = null;
                        } else {
                            _tmpUpc = _cursor.getString(_cursorIndexOfUpc);
                        }
                        final String _tmpRewardsId;
                        if (_cursor.isNull(_cursorIndexOfRewardsId)) {
                            _tmpRewardsId = null;
                        } else {
                            _tmpRewardsId = _cursor.getString(_cursorIndexOfRewardsId);
                        }
                        final String _tmpIsActive;
                        if (_cursor.isNull(_cursorIndexOfIsActive)) {
                            _tmpIsActive = null;
                        } else {
                            _tmpIsActive = _cursor.getString(_cursorIndexOfIsActive);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final boolean _tmpStatus;
                        final int _tmp = _cursor.getInt(_cursorIndexOfStatus);
                        _tmpStatus = _tmp != 0;
                        final boolean _tmpVisible;
                        final int _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
                        _tmpVisible = _tmp_1 != 0;
                        final boolean _tmpIsDeleted;
                        final int _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
                        _tmpIsDeleted = _tmp_2 != 0;
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        _item = new FoodlandMessage(_tmpMessageId,_tmpTitle,_tmpDescription,_tmpStartDate,_tmpExpirationDate,_tmpModifiedTime,_tmpCategory,_tmpUpc,_tmpRewardsId,_tmpIsActive,_tmpImageUrl,_tmpStatus,_tmpVisible,_tmpIsDeleted,_tmpUserId);
                        _result.add(_item);
                    }
                    // One entry per matching row, in cursor order; a user with no messages gets an
                    // empty list.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertMessage(final FoodlandMessage message,
            Continuation<? super Unit> $completion) {
        // true marks this as a transactional call to execute, matching the begin and end calls
        // inside the Callable; unlike the reads, no CancellationSignal is passed.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Each write runs assertNotSuspendingTransaction, beginTransaction, the adapter call
                // and setTransactionSuccessful in that order. setTransactionSuccessful is reached
                // only if the adapter call returns normally, and once beginTransaction has returned,
                // the finally runs endTransaction on every path.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // The result is always Unit.INSTANCE, so the caller cannot tell whether INSERT OR
                    // IGNORE skipped the row.
                    insertionAdapter.insert(message);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Replaces every column of the stored row with the same messageId; a message whose key matches
     * no row leaves the table unchanged.
     */
    @Override
    public Object updateMessage(final FoodlandMessage message,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Guards against running this blocking transaction inside a suspending transaction
                // already open on the same thread.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // If the update adapter throws, for example on an OR ABORT constraint failure,
                    // setTransactionSuccessful is skipped and endTransaction still runs.
                    updateAdapter.handle(message);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // When handle threw, the transaction ends without being marked successful, so
                    // any partial change is rolled back.
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Removes the row whose messageId equals the argument's; since deletion keys only on that
     * field, a fresh copy and a stale copy of a message delete the same row.
     */
    @Override
    public Object deleteMessage(final FoodlandMessage message,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // A message whose messageId matches no row reaches setTransactionSuccessful and
                    // returns normally like any other.
                    deletionAdapter.handle(message);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // If handle threw before setTransactionSuccessful, ending the transaction here
                    // rolls the delete back.
                    database.endTransaction();
                }
            }
        }, $completion);
    }
}
