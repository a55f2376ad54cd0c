package app.data.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import b5.a0_2;

import com.telvobex.model.StoreLocation;
import com.telvobex.model.StoreService;

import app.callbacks.d0_2;
import app.callbacks.f0_2;
import app.callbacks.i0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores StoreLocation rows in tbl_storeLocations. storeHours and services are lists, each kept in
 * one string column. They are written and read through the converters held by this one
 * StoreLocationConverters instance.
 */
public final class StoreLocationDaoImpl implements StoreLocationDao {
    public final d0_2 database;

    public final e1.o_2 insertAdapter;

    public final StoreLocationConverters converters = new StoreLocationConverters();

    public final e1.o_2 updateAdapter;

    public final i0_2 clearStatement;

    public StoreLocationDaoImpl(final d0_2 database) {
        this.database = database;
        insertAdapter = new e1.o_2(database) {
            // SQL text of the statement
            @Override
            public String c() {
                // INSERT OR REPLACE means a location that clashes with an existing row on a unique
                // key replaces that row instead of failing.
                return "INSERT OR REPLACE INTO `tbl_storeLocations` (`storeId`,`storeName`,`storeNum`,`address`,`phone`,`storeHours`,`latitude`,`longitude`,`services`,`distance`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the location's fields to the statement's parameters
            @Override
            public void e(h1.e_2 statement, Object entity) {
                StoreLocation storeLocations = (StoreLocation) entity;
                if (storeLocations.getStore_id() == null) {
                    statement.d0(1);
                } else {
                    statement.C0(1, storeLocations.getStore_id());
                }
                if (storeLocations.getStore_name() == null) {
                    statement.d0(2);
                } else {
                    statement.I(2, storeLocations.getStore_name());
                }
                if (storeLocations.getStore_num() == null) {
                    statement.d0(3);
                } else {
                    statement.I(3, storeLocations.getStore_num());
                }
                if (storeLocations.getAddress() == null) {
                    statement.d0(4);
                } else {
                    statement.I(4, storeLocations.getAddress());
                }
                if (storeLocations.getPhone() == null) {
                    statement.d0(5);
                } else {
                    statement.I(5, storeLocations.getPhone());
                }
                // storeHours has no null branch; the converter's result goes straight to parameter
                // 6. Any change to how this is written must stay readable by getStoreHours().b in
                // getAllStoreLocations.
                final String tmp = converters.getStoreHours().e(storeLocations.getStore_hours());
                statement.I(6, tmp);
                if (storeLocations.getLatitude() == null) {
                    statement.d0(7);
                } else {
                    statement.g0(7, storeLocations.getLatitude());
                }
                if (storeLocations.getLongitude() == null) {
                    statement.d0(8);
                } else {
                    statement.g0(8, storeLocations.getLongitude());
                }
                // services also has no null branch, and its column text must stay readable by
                // getServices().b on the read side.
                final String tmp_1 = converters.getServices().e(storeLocations.getServices());
                statement.I(9, tmp_1);
                if (storeLocations.getDistance() == null) {
                    statement.d0(10);
                } else {
                    statement.I(10, storeLocations.getDistance());
                }
            }
        };
        updateAdapter = new e1.o_2(database) {
            // SQL text of the statement
            @Override
            public String c() {
                // UPDATE OR ABORT changes only the row whose storeId matches. A location that was
                // never inserted is not added by this statement. If a constraint fails, this
                // statement's changes are undone.
                return "UPDATE OR ABORT `tbl_storeLocations` SET `storeId` = ?,`storeName` = ?,`storeNum` = ?,`address` = ?,`phone` = ?,`storeHours` = ?,`latitude` = ?,`longitude` = ?,`services` = ?,`distance` = ? WHERE `storeId` = ?";
            }

            // Binds the location's fields, then its id for the WHERE clause
            @Override
            public void e(h1.e_2 statement, Object entity) {
                StoreLocation storeLocations = (StoreLocation) entity;
                if (storeLocations.getStore_id() == null) {
                    statement.d0(1);
                } else {
                    statement.C0(1, storeLocations.getStore_id());
                }
                if (storeLocations.getStore_name() == null) {
                    statement.d0(2);
                } else {
                    statement.I(2, storeLocations.getStore_name());
                }
                if (storeLocations.getStore_num() == null) {
                    statement.d0(3);
                } else {
                    statement.I(3, storeLocations.getStore_num());
                }
                if (storeLocations.getAddress() == null) {
                    statement.d0(4);
                } else {
                    statement.I(4, storeLocations.getAddress());
                }
                if (storeLocations.getPhone() == null) {
                    statement.d0(5);
                } else {
                    statement.I(5, storeLocations.getPhone());
                }
                final String tmp = converters.getStoreHours().e(storeLocations.getStore_hours());
                statement.I(6, tmp);
                if (storeLocations.getLatitude() == null) {
                    statement.d0(7);
                } else {
                    statement.g0(7, storeLocations.getLatitude());
                }
                if (storeLocations.getLongitude() == null) {
                    statement.d0(8);
                } else {
                    statement.g0(8, storeLocations.getLongitude());
                }
                final String tmp_1 = converters.getServices().e(storeLocations.getServices());
                statement.I(9, tmp_1);
                if (storeLocations.getDistance() == null) {
                    statement.d0(10);
                } else {
                    statement.I(10, storeLocations.getDistance());
                }
                // Parameter 11 is the WHERE clause's storeId. It comes from the same getter as
                // parameter 1: with id 5 the statement reads SET storeId = 5 ... WHERE storeId =
                // 5, so the key never changes.
                if (storeLocations.getStore_id() == null) {
                    statement.d0(11);
                } else {
                    statement.C0(11, storeLocations.getStore_id());
                }
            }
        };
        clearStatement = new i0_2(database) {
            @Override
            public String c() {
                // There is no WHERE clause, so every stored location is removed. On an empty table
                // this changes nothing.
                String query = "DELETE FROM tbl_storeLocations";
                return query;
            }
        };
    }

    @Override
    public Object insertStoreLocation(final StoreLocation storeLocations,
                                      ra.d_2<? super na.o_2> continuation) {
        return a0_2.d(database, true, new Callable<na.o_2>() {
            @Override
            public na.o_2 call() throws Exception {
                // Open the write transaction
                database.a();
                database.i();
                try {
                    insertAdapter.g(storeLocations);
                    database.n();
                    return na.o_2.a;
                } finally {
                    database.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateStoreLocation(final StoreLocation storeLocations,
                                      ra.d_2<? super na.o_2> continuation) {
        // When no row has this storeId, the SQL itself changes nothing.
        return a0_2.d(database, true, new Callable<na.o_2>() {
            @Override
            public na.o_2 call() throws Exception {
                database.a();
                database.i();
                try {
                    updateAdapter.f(storeLocations);
                    database.n();
                    return na.o_2.a;
                } finally {
                    database.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object clearStoreLocations(ra.d_2<? super na.o_2> continuation) {
        return a0_2.d(database, true, new Callable<na.o_2>() {
            @Override
            public na.o_2 call() throws Exception {
                // stmt is taken before the try, so clearStatement.d(stmt) in the finally runs on
                // every exit, normal or thrown, after database.j().
                h1.e_2 stmt = clearStatement.a();
                database.a();
                database.i();
                try {
                    stmt.T();
                    database.n();
                    return na.o_2.a;
                } finally {
                    database.j();
                    clearStatement.d(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllStoreLocations(ra.d_2<? super List<StoreLocation>> continuation) {
        // storeId is read with getInt. When the column holds integers, the order is numeric: 9
        // sorts before 10.
        final f0_2 query = f0_2.b("SELECT * FROM tbl_storeLocations ORDER BY storeId", 0);
        return a0_2.c(database, false, new CancellationSignal(), new Callable<List<StoreLocation>>() {
            @Override
            public List<StoreLocation> call() throws Exception {
                final Cursor cursor = g1.c_2.b(database, query, false, null);
                try {
                    final int indexStoreId = g1.b_2.b(cursor, "storeId");
                    final int indexStoreName = g1.b_2.b(cursor, "storeName");
                    final int indexStoreNum = g1.b_2.b(cursor, "storeNum");
                    final int indexAddress = g1.b_2.b(cursor, "address");
                    final int indexPhone = g1.b_2.b(cursor, "phone");
                    final int indexStoreHours = g1.b_2.b(cursor, "storeHours");
                    final int indexLatitude = g1.b_2.b(cursor, "latitude");
                    final int indexLongitude = g1.b_2.b(cursor, "longitude");
                    final int indexServices = g1.b_2.b(cursor, "services");
                    final int indexDistance = g1.b_2.b(cursor, "distance");
                    // An empty table gives an empty list, never null.
                    final List<StoreLocation> result = new ArrayList<StoreLocation>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final StoreLocation _item;
                        final Integer _tmpStore_id;
                        if (cursor.isNull(indexStoreId)) {
                            _tmpStore_id = null;
                        } else {
                            _tmpStore_id = cursor.getInt(indexStoreId);
                        }
                        final String _tmpStore_name;
                        if (cursor.isNull(indexStoreName)) {
                            _tmpStore_name = null;
                        } else {
                            _tmpStore_name = cursor.getString(indexStoreName);
                        }
                        final String _tmpStore_num;
                        if (cursor.isNull(indexStoreNum)) {
                            _tmpStore_num = null;
                        } else {
                            _tmpStore_num = cursor.getString(indexStoreNum);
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
                        final List<String> _tmpStore_hours;
                        final String _tmp;
                        if (cursor.isNull(indexStoreHours)) {
                            _tmp = null;
                        } else {
                            _tmp = cursor.getString(indexStoreHours);
                        }
                        // _tmp may be null here and is passed to the converter unchanged. The same
                        // holds for services below.
                        _tmpStore_hours = converters.getStoreHours().b(_tmp);
                        final Double _tmpLatitude;
                        if (cursor.isNull(indexLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            // Latitude and longitude stay null when the column is NULL, so a
                            // missing coordinate is not turned into 0.0.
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
                        _tmpServices = converters.getServices().b(_tmp_1);
                        final String _tmpDistance;
                        if (cursor.isNull(indexDistance)) {
                            _tmpDistance = null;
                        } else {
                            _tmpDistance = cursor.getString(indexDistance);
                        }
                        _item = new StoreLocation(_tmpStore_id, _tmpStore_name, _tmpStore_num, _tmpAddress, _tmpPhone, _tmpStore_hours, _tmpLatitude, _tmpLongitude, _tmpServices, _tmpDistance);
                        result.add(_item);
                    }
                    return result;
                } finally {
                    // The cursor is closed even if a converter or constructor throws, and
                    // query.d() runs after it.
                    cursor.close();
                    query.d();
                }
            }
        }, continuation);
    }
}
