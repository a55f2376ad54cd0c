package app.data.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import b5.a0_2;

import com.telvobex.model.MyReward;

import app.callbacks.d0_2;
import app.callbacks.f0_2;
import app.callbacks.i0_2;
import app.callbacks.o_2;

import g1.b_2;
import g1.c_2;

import h1.e_2;

import ra.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps tbl_myrewards rows to MyReward objects. The insert column list, the cursor lookups and the
 * MyReward constructor share the order awardDescription, expirationDate, numberOfAwardsRequired,
 * plu.
 */
public final class RewardDaoImpl implements RewardDao {
    public final d0_2 database;

    public final o_2 __insertionAdapterOfReward;

    public final o_2 __deletionAdapterOfReward;

    public final i0_2 __preparedStmtOfDeleteAllRewards;

    public RewardDaoImpl( d0_2 app_db) {
        this.database = app_db;
        this.__insertionAdapterOfReward = new o_2(app_db) {

            @Override
            public String c() {
                // INSERT OR IGNORE leaves a conflicting existing row as it was. There is no update
                // method, so a stored reward changes only after deleteReward or deleteAllRewards
                // removes it.
                return "INSERT OR IGNORE INTO `tbl_myrewards` (`awardDescription`,`expirationDate`,`numberOfAwardsRequired`,`plu`) VALUES (?,?,?,?)";
            }

            @Override
            public void e(e_2 stmt, Object entity) {
                final MyReward value = (MyReward) entity;
                if (value.awardDescription == null) {
                    stmt.d0(1);
                } else {
                    stmt.I(1, value.awardDescription);
                }
                if (value.expirationDate == null) {
                    stmt.d0(2);
                } else {
                    stmt.I(2, value.expirationDate);
                }
                if (value.numberOfAwardsRequired == null) {
                    stmt.d0(3);
                } else {
                    // numberOfAwardsRequired and plu go through C0 and are read back as Integer
                    // and Long; the other two columns are strings.
                    stmt.C0(3, value.numberOfAwardsRequired);
                }
                if (value.plu == null) {
                    stmt.d0(4);
                } else {
                    stmt.C0(4, value.plu);
                }
            }
        };
        this.__deletionAdapterOfReward = new o_2(app_db) {

            @Override
            public String c() {
                // Deletes every row with the given plu. A reward with a null plu deletes nothing,
                // because `= NULL` is never true.
                return "DELETE FROM `tbl_myrewards` WHERE `plu` = ?";
            }

            @Override
            public void e(e_2 stmt, Object entity) {
                final MyReward value = (MyReward) entity;
                if (value.plu == null) {
                    stmt.d0(1);
                } else {
                    stmt.C0(1, value.plu);
                }
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteAllRewards = new i0_2(app_db) {
            @Override
            public String c() {
                final String _query = "DELETE FROM tbl_myrewards";
                return _query;
            }
        };
    }

    @Override
    public Object insertReward( MyReward  myreward,
             d_2<? super na.o_2> $completion) {
        return a0_2.d(database, true, new Callable<na.o_2>() {
            @Override
            public na.o_2 call() throws Exception {
                database.a();
                database.i();
                try {
                    __insertionAdapterOfReward.g(myreward);
                    database.n();
                    return na.o_2.a;
                } finally {
                    database.j();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteReward( MyReward  myreward,
             d_2<? super na.o_2> $completion) {
        return a0_2.d(database, true, new Callable<na.o_2>() {
            @Override
            public na.o_2 call() throws Exception {
                database.a();
                database.i();
                try {
                    __deletionAdapterOfReward.f(myreward);
                    database.n();
                    return na.o_2.a;
                } finally {
                    database.j();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAllRewards(d_2<? super na.o_2> $completion) {
        return a0_2.d(database, true, new Callable<na.o_2>() {
            @Override
            public na.o_2 call() throws Exception {
                // The statement is obtained before a() and i(). It is handed back through d(_stmt)
                // after j() in the same finally, whether T() succeeds or throws.
                final e_2 _stmt = __preparedStmtOfDeleteAllRewards.a();
                database.a();
                database.i();
                try {
                    _stmt.T();
                    database.n();
                    return na.o_2.a;
                } finally {
                    database.j();
                    __preparedStmtOfDeleteAllRewards.d(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getAllRewards(d_2<? super List<MyReward>> $completion) {
        // A reward whose expirationDate date() cannot parse gets NULL and sorts after all dated
        // rewards in DESC order.
        final String _sql = "SELECT * FROM tbl_myrewards ORDER BY date(expirationDate) DESC";
        final f0_2 _statement = f0_2.b(_sql, 0);
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return a0_2.c(database, false, __cancellationSignal, new Callable<List<MyReward>>() {
            @Override
            public List<MyReward> call() throws Exception {
                final Cursor _cursor = c_2.b(database, _statement, false, null);
                try {
                    final int _cursorIndexOfAwardDescription = b_2.b(_cursor, "awardDescription");
                    final int _cursorIndexOfExpirationDate = b_2.b(_cursor, "expirationDate");
                    final int _cursorIndexOfNumberOfAwardsRequired = b_2.b(_cursor, "numberOfAwardsRequired");
                    final int _cursorIndexOfPlu = b_2.b(_cursor, "plu");
                    final List<MyReward> _result = new ArrayList<MyReward>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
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
                    _statement.d();
                }
            }
        }, $completion);
    }
}
