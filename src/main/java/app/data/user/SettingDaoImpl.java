package app.data.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.model.SettingsItem;

import b5.a0_2;

import app.callbacks.d0_2;
import app.callbacks.f0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stores SettingsItem rows in tbl_settings. id and isSectionHeader are primitives and have no null
 * branch on either the write or the read side.
 */
public final class SettingDaoImpl implements SettingDao {
    public final d0_2 database;

    public final e1.o_2 insertAdapter;

    public SettingDaoImpl(final d0_2 database) {
        this.database = database;
        insertAdapter = new e1.o_2(database) {
            // SQL text of the statement
            @Override
            public String c() {
                // INSERT OR REPLACE means an item that clashes with an existing row on a unique
                // key replaces that row instead of adding one.
                return "INSERT OR REPLACE INTO `tbl_settings` (`id`,`isSectionHeader`,`title`,`content`,`body`,`extraResourceId`) VALUES (?,?,?,?,?,?)";
            }

            // Binds the item's fields to the statement's parameters
            @Override
            public void e(h1.e_2 statement, Object entity) {
                SettingsItem settings = (SettingsItem) entity;
                statement.C0(1, settings.itemId);
                // The boolean is stored as an integer: true becomes 1 and false becomes 0.
                final int tmp = settings.sectionHeader ? 1 : 0;
                statement.C0(2, tmp);
                if (settings.title == null) {
                    statement.d0(3);
                } else {
                    statement.I(3, settings.title);
                }
                if (settings.content == null) {
                    statement.d0(4);
                } else {
                    statement.I(4, settings.content);
                }
                if (settings.body == null) {
                    statement.d0(5);
                } else {
                    statement.I(5, settings.body);
                }
                // extraResourceId is an Integer, so a missing value survives the round trip.
                // getAllSettings restores it as null, not 0.
                if (settings.extraResourceId == null) {
                    statement.d0(6);
                } else {
                    statement.C0(6, settings.extraResourceId);
                }
            }
        };
        // Created and discarded; nothing keeps this flag
        new AtomicBoolean(false);
    }

    @Override
    public Object insertSetting(final SettingsItem settings,
                                ra.d_2<? super na.o_2> continuation) {
        return a0_2.d(database, true, new Callable<na.o_2>() {
            @Override
            public na.o_2 call() throws Exception {
                // Open the write transaction
                database.a();
                database.i();
                try {
                    insertAdapter.g(settings);
                    database.n();
                    return na.o_2.a;
                } finally {
                    database.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllSettings(ra.d_2<? super List<SettingsItem>> continuation) {
        // Rows come back in ascending id order, so callers receive items in that order.
        final f0_2 query = f0_2.b("SELECT * FROM tbl_settings ORDER BY id", 0);
        return a0_2.c(database, false, new CancellationSignal(), new Callable<List<SettingsItem>>() {
            @Override
            public List<SettingsItem> call() throws Exception {
                final Cursor cursor = g1.c_2.b(database, query, false, null);
                try {
                    final int indexId = g1.b_2.b(cursor, "id");
                    final int indexSectionHeader = g1.b_2.b(cursor, "isSectionHeader");
                    final int indexTitle = g1.b_2.b(cursor, "title");
                    final int indexContent = g1.b_2.b(cursor, "content");
                    final int indexBody = g1.b_2.b(cursor, "body");
                    final int indexExtraResourceId = g1.b_2.b(cursor, "extraResourceId");
                    final List<SettingsItem> result = new ArrayList<SettingsItem>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final SettingsItem _item;
                        final int _tmpItemId;
                        // There is no null check on id, because the write side always fills it
                        // from a primitive int.
                        _tmpItemId = cursor.getInt(indexId);
                        final boolean _tmpSectionHeader;
                        final int _tmp;
                        _tmp = cursor.getInt(indexSectionHeader);
                        // Any non-zero value reads as true; 1 and 2 both give true. Only 0 gives
                        // false.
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
                        // This is the one nullable numeric column in the table. It is read with
                        // getInt only after the NULL check.
                        final Integer _tmpExtraResourceId;
                        if (cursor.isNull(indexExtraResourceId)) {
                            _tmpExtraResourceId = null;
                        } else {
                            _tmpExtraResourceId = cursor.getInt(indexExtraResourceId);
                        }
                        _item = new SettingsItem(_tmpItemId, _tmpSectionHeader, _tmpTitle, _tmpContent, _tmpBody, _tmpExtraResourceId);
                        result.add(_item);
                    }
                    return result;
                } finally {
                    // The cursor is closed even if mapping a row throws, and query.d() runs after
                    // it on every path.
                    cursor.close();
                    query.d();
                }
            }
        }, continuation);
    }
}
