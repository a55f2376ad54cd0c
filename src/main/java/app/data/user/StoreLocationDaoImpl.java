/*
 * Persists store locations in tbl_storeLocations through insert, update, clear-all and read-all
 * operations, each run by CoroutinesRoom.execute. The two list fields, store hours and services,
 * are not stored as columns directly. A shared converters object writes them as JSON text and
 * parses that text when reading, so both sides depend on the same formats. The insert and update
 * bind the same ten values in the same order, and the update binds the id once more for its WHERE
 * clause. Writes run inside explicit transactions that roll back on failure.
 */
package app.data.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;

import com.telvobex.model.StoreLocation;
import com.telvobex.model.StoreService;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import kotlin.Unit;
import java.util.concurrent.Callable;

public final class StoreLocationDaoImpl implements StoreLocationDao {
    public final RoomDatabase database;

    /**
     * Built once. It compiles createQuery() on first use and reuses the statement for each insert.
     */
    public final androidx.room.EntityInsertionAdapter<StoreLocation> insertAdapter;

    /**
     * One instance is shared by the insert adapter, the update adapter and getAllStoreLocations.
     * The JSON that is written and the JSON that is parsed therefore go through the same converter
     * objects.
     */
    public final StoreLocationConverters converters = new StoreLocationConverters();

    /**
     * Holds the UPDATE statement. handle() binds one location through bind() and runs the
     * statement.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<StoreLocation> updateAdapter;

    /**
     * Cached DELETE statement, acquired and released around each clearStoreLocations call.
     */
    public final SharedSQLiteStatement clearStatement;

    public StoreLocationDaoImpl(final RoomDatabase database) {
        this.database = database;
        insertAdapter = new androidx.room.EntityInsertionAdapter<StoreLocation>(database) {
            // SQL text of the statement
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes on a key or unique value is replaced.
                // Inserting a location that already exists therefore overwrites it instead of
                // failing.
                return "INSERT OR REPLACE INTO `tbl_storeLocations` (`storeId`,`storeName`,`storeNum`,`address`,`phone`,`storeHours`,`latitude`,`longitude`,`services`,`distance`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the location's fields to the statement's parameters
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, final StoreLocation storeLocation) {
                // storeId is a nullable Integer. A non-null value widens to long for bindLong, and
                // null is stored as SQL NULL.
                if (storeLocation.getStoreId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, storeLocation.getStoreId());
                }
                if (storeLocation.getStoreName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, storeLocation.getStoreName());
                }
                if (storeLocation.getStoreNum() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, storeLocation.getStoreNum());
                }
                if (storeLocation.getAddress() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, storeLocation.getAddress());
                }
                if (storeLocation.getPhone() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, storeLocation.getPhone());
                }
                // storeHours has no null branch; the converter's result goes straight to parameter
                // 6. Any change to how this is written must stay readable by
                // getStoreHours().fromJson in getAllStoreLocations.
                final String tmp = converters.getStoreHours().toJson(storeLocation.getStoreHours());
                statement.bindString(6, tmp);
                if (storeLocation.getLatitude() == null) {
                    statement.bindNull(7);
                } else {
                    // Coordinates are bound as doubles and keep their floating-point value. A
                    // missing coordinate is stored as NULL, not 0.0, and reads back as null.
                    statement.bindDouble(7, storeLocation.getLatitude());
                }
                if (storeLocation.getLongitude() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, storeLocation.getLongitude());
                }
                // services also has no null branch, and its column text must stay readable by
                // getServices().fromJson on the read side.
                final String tmp_1 = converters.getServices().toJson(storeLocation.getServices());
                statement.bindString(9, tmp_1);
                if (storeLocation.getDistance() == null) {
                    statement.bindNull(10);
                } else {
                    // distance is bound and read as text, not as a number.
                    statement.bindString(10, storeLocation.getDistance());
                }
            }
        };
        updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<StoreLocation>(database) {
            // SQL text of the statement
            @Override
            public String createQuery() {
                // The same value feeds both SET storeId and WHERE storeId, so an update cannot
                // move a row to a new id. If no row matches, zero rows change and nothing is
                // inserted. A null storeId matches no row, because NULL = NULL is not true in SQL.
                // OR ABORT makes a constraint clash throw, and the enclosing transaction then
                // rolls back.
                return "UPDATE OR ABORT `tbl_storeLocations` SET `storeId` = ?,`storeName` = ?,`storeNum` = ?,`address` = ?,`phone` = ?,`storeHours` = ?,`latitude` = ?,`longitude` = ?,`services` = ?,`distance` = ? WHERE `storeId` = ?";
            }

            // Binds the location's fields, then its id for the WHERE clause
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, final StoreLocation storeLocation) {
                // Parameters 1 to 10 are bound exactly as in the insert adapter. The two bind
                // methods have to change together so both statements write the same values to the
                // same columns.
                if (storeLocation.getStoreId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, storeLocation.getStoreId());
                }
                if (storeLocation.getStoreName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, storeLocation.getStoreName());
                }
                if (storeLocation.getStoreNum() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, storeLocation.getStoreNum());
                }
                if (storeLocation.getAddress() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, storeLocation.getAddress());
                }
                if (storeLocation.getPhone() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, storeLocation.getPhone());
                }
                // Uses the same converters as the insert path, so updated rows stay readable by
                // getAllStoreLocations.
                final String tmp = converters.getStoreHours().toJson(storeLocation.getStoreHours());
                statement.bindString(6, tmp);
                if (storeLocation.getLatitude() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, storeLocation.getLatitude());
                }
                if (storeLocation.getLongitude() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, storeLocation.getLongitude());
                }
                final String tmp_1 = converters.getServices().toJson(storeLocation.getServices());
                statement.bindString(9, tmp_1);
                if (storeLocation.getDistance() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, storeLocation.getDistance());
                }
                // Parameter 11 is the WHERE value: the location's own id, bound a second time.
                if (storeLocation.getStoreId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, storeLocation.getStoreId());
                }
            }
        };
        clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every location is removed. On an empty table it
                // deletes nothing and does not fail.
                return "DELETE FROM tbl_storeLocations";
            }
        };
    }

    @Override
    public Object insertStoreLocation(final StoreLocation storeLocations,
                                      Continuation<? super Unit> continuation) {
        // Passing true runs the Callable on the transaction executor.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Open the write transaction
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // If insert() throws, setTransactionSuccessful() is skipped and
                    // endTransaction() rolls the insert back.
                    insertAdapter.insert(storeLocations);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateStoreLocation(final StoreLocation storeLocations,
                                      Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Same transaction pattern as insertStoreLocation: success is marked only after
                // handle() returns.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // handle() returns the number of rows changed, but this method returns Unit
                    // whatever that count is. To the caller, an update that matched no row looks
                    // the same as one that changed a row.
                    updateAdapter.handle(storeLocations);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object clearStoreLocations(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // stmt is taken before the try, so clearStatement.release(stmt) in the finally runs on
                // every exit, normal or thrown, after database.endTransaction().
                androidx.sqlite.db.SupportSQLiteStatement stmt = clearStatement.acquire();
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // Runs the cached DELETE. The number of removed rows is not passed back to the
                    // caller.
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    clearStatement.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllStoreLocations(Continuation<? super List<StoreLocation>> continuation) {
        // Pooled query with no arguments, released in the finally. ORDER BY storeId sorts
        // ascending, and rows with a NULL storeId come first because SQLite orders NULL below
        // every other value.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tbl_storeLocations ORDER BY storeId", 0);
        // Passing false runs the read outside a transaction.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new Callable<List<StoreLocation>>() {
            @Override
            public List<StoreLocation> call() throws Exception {
                // Live cursor, not copied into memory. It stays open until mapping ends.
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Positions are looked up by name once. A missing column throws before any row
                    // is mapped.
                    final int indexStoreId = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
                    final int indexStoreName = CursorUtil.getColumnIndexOrThrow(cursor, "storeName");
                    final int indexStoreNum = CursorUtil.getColumnIndexOrThrow(cursor, "storeNum");
                    final int indexAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    final int indexPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
                    final int indexStoreHours = CursorUtil.getColumnIndexOrThrow(cursor, "storeHours");
                    final int indexLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    final int indexLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    final int indexServices = CursorUtil.getColumnIndexOrThrow(cursor, "services");
                    final int indexDistance = CursorUtil.getColumnIndexOrThrow(cursor, "distance");
                    // The list is presized to the row count. No rows gives an empty list.
                    final List<StoreLocation> result = new ArrayList<StoreLocation>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final StoreLocation _item;
                        final Integer _tmpStoreId;
                        if (cursor.isNull(indexStoreId)) {
                            _tmpStoreId = null;
                        } else {
                            // Read as an int. The value was written with bindLong from an Integer,
                            // so it fits in an int.
                            _tmpStoreId = cursor.getInt(indexStoreId);
                        }
                        final String _tmpStoreName;
                        if (cursor.isNull(indexStoreName)) {
                            _tmpStoreName = null;
                        } else {
                            _tmpStoreName = cursor.getString(indexStoreName);
                        }
                        final String _tmpStoreNum;
                        if (cursor.isNull(indexStoreNum)) {
                            _tmpStoreNum = null;
                        } else {
                            _tmpStoreNum = cursor.getString(indexStoreNum);
                        }
                        final String _tmpAddress;
                        if (cursor.isNull(indexAddress)) {
                            _tmpAddress = null;
                        } else {
                            _tmpAddress = cursor.getString(indexAddress);
                        }
                        final String _tmpPhone;
                        if (cursor.isNull(indexPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = cursor.getString(indexPhone);
                        }
                        final List<String> _tmpStoreHours;
                        final String _tmp;
                        // A NULL column is passed to fromJson as null rather than skipped, so
                        // fromJson decides what a missing list becomes.
                        if (cursor.isNull(indexStoreHours)) {
                            _tmp = null;
                        } else {
                            _tmp = cursor.getString(indexStoreHours);
                        }
                        // Turns the stored JSON text back into the list of hours. It has to accept
                        // whatever toJson produces in both bind methods.
                        _tmpStoreHours = converters.getStoreHours().fromJson(_tmp);
                        final Double _tmpLatitude;
                        if (cursor.isNull(indexLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            // Read back as a double, matching bindDouble on the write side.
                            _tmpLatitude = cursor.getDouble(indexLatitude);
                        }
                        final Double _tmpLongitude;
                        if (cursor.isNull(indexLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = cursor.getDouble(indexLongitude);
                        }
                        final List<StoreService> _tmpServices;
                        final String _tmp_1;
                        if (cursor.isNull(indexServices)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = cursor.getString(indexServices);
                        }
                        // Parses the services text through the same shared converters object.
                        _tmpServices = converters.getServices().fromJson(_tmp_1);
                        final String _tmpDistance;
                        if (cursor.isNull(indexDistance)) {
                            _tmpDistance = null;
                        } else {
                            _tmpDistance = cursor.getString(indexDistance);
                        }
                        // The arguments must follow the StoreLocation constructor's order. Several
                        // neighbouring arguments are strings, so a swap would still compile and
                        // put data in the wrong fields.
                        _item = new StoreLocation(_tmpStoreId, _tmpStoreName, _tmpStoreNum, _tmpAddress, _tmpPhone, _tmpStoreHours, _tmpLatitude, _tmpLongitude, _tmpServices, _tmpDistance);
                        result.add(_item);
                    }
                    return result;
                } finally {
                    // The cursor is closed even if a converter or constructor throws, and
                    // query.release() runs after it.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
