/*
 * Writes single settings items into tbl_settings and reads all of them back as SettingsItem
 * objects. Both operations go through CoroutinesRoom.execute, so callers suspend while the work
 * runs elsewhere. The insert runs inside an explicit transaction with a reused insert adapter, and
 * the read maps each cursor row to a new SettingsItem. A boolean field is stored as 1 or 0 and
 * decoded on the way back, and a nullable Integer keeps its null through the round trip.
 */
package app.data.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.model.SettingsItem;

import androidx.room.CoroutinesRoom;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import kotlin.Unit;
import java.util.concurrent.Callable;

public final class SettingDaoImpl implements SettingDao {
    public final RoomDatabase database;

    /**
     * Created once per DAO and reused by every insertSetting call, which keeps the compiled INSERT
     * between calls.
     */
    public final androidx.room.EntityInsertionAdapter<SettingsItem> insertAdapter;

    public SettingDaoImpl(final RoomDatabase database) {
        this.database = database;
        insertAdapter = new androidx.room.EntityInsertionAdapter<SettingsItem>(database) {
            // SQL text of the statement
            @Override
            public String createQuery() {
                // With OR REPLACE, a row whose key or unique value matches an existing row
                // replaces it. Saving the same item again therefore overwrites the row instead of
                // throwing.
                return "INSERT OR REPLACE INTO `tbl_settings` (`id`,`isSectionHeader`,`title`,`content`,`body`,`extraResourceId`) VALUES (?,?,?,?,?,?)";
            }

            // Binds the item's fields to the statement's parameters
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, final SettingsItem settings) {
                // itemId is a primitive, so it is always bound as a number and has no null branch.
                // The int widens to long without loss.
                statement.bindLong(1, settings.itemId);
                // SQLite has no boolean type, so true is stored as 1 and false as 0.
                final int tmp = settings.sectionHeader ? 1 : 0;
                statement.bindLong(2, tmp);
                if (settings.title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, settings.title);
                }
                if (settings.content == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, settings.content);
                }
                if (settings.body == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, settings.body);
                }
                if (settings.extraResourceId == null) {
                    statement.bindNull(6);
                } else {
                    // The Integer is unboxed and widened to long here. Only a null reference takes
                    // the bindNull branch above.
                    statement.bindLong(6, settings.extraResourceId);
                }
            }
        };
    }

    @Override
    public Object insertSetting(final SettingsItem settings,
                                Continuation<? super Unit> continuation) {
        // Passing true runs the Callable on the transaction executor.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Open the write transaction
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    insertAdapter.insert(settings);
                    // This is reached only if insert() returned. If insert() threw, success is
                    // never marked and endTransaction() rolls the insert back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllSettings(Continuation<? super List<SettingsItem>> continuation) {
        // Pooled query with no arguments, released in the finally. ORDER BY id returns the items
        // in ascending id order, so ids stored as 3, 1, 2 come back as 1, 2, 3.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tbl_settings ORDER BY id", 0);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new Callable<List<SettingsItem>>() {
            @Override
            public List<SettingsItem> call() throws Exception {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Positions are resolved once per query. A missing column throws before any
                    // row is mapped.
                    final int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int indexSectionHeader = CursorUtil.getColumnIndexOrThrow(cursor, "isSectionHeader");
                    final int indexTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int indexContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    final int indexBody = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                    final int indexExtraResourceId = CursorUtil.getColumnIndexOrThrow(cursor, "extraResourceId");
                    // The list is presized to the row count. No rows gives an empty list.
                    final List<SettingsItem> result = new ArrayList<SettingsItem>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final SettingsItem _item;
                        final int _tmpItemId;
                        // Read without an isNull check because the field it fills is a primitive
                        // int.
                        _tmpItemId = cursor.getInt(indexId);
                        final boolean _tmpSectionHeader;
                        final int _tmp;
                        _tmp = cursor.getInt(indexSectionHeader);
                        // Any nonzero stored value reads as true, so 1 and 2 both give true. Only
                        // 0 gives false.
                        _tmpSectionHeader = _tmp != 0;
                        final String _tmpTitle;
                        if (cursor.isNull(indexTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = cursor.getString(indexTitle);
                        }
                        final String _tmpContent;
                        if (cursor.isNull(indexContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = cursor.getString(indexContent);
                        }
                        final String _tmpBody;
                        if (cursor.isNull(indexBody)) {
                            _tmpBody = null;
                        } else {
                            _tmpBody = cursor.getString(indexBody);
                        }
                        final Integer _tmpExtraResourceId;
                        if (cursor.isNull(indexExtraResourceId)) {
                            _tmpExtraResourceId = null;
                        } else {
                            // isNull is checked first, so a NULL column gives a null Integer
                            // instead of a number.
                            _tmpExtraResourceId = cursor.getInt(indexExtraResourceId);
                        }
                        // The arguments must follow the SettingsItem constructor's order. title,
                        // content and body are all strings, so swapping any two of them would
                        // still compile.
                        _item = new SettingsItem(_tmpItemId, _tmpSectionHeader, _tmpTitle, _tmpContent, _tmpBody, _tmpExtraResourceId);
                        result.add(_item);
                    }
                    return result;
                } finally {
                    // The cursor is closed even if mapping a row throws, and query.release() runs after
                    // it on every path.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
