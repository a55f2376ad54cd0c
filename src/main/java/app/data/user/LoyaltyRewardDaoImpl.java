/*
 * Room implementation of the loyalty-reward DAO. The constructor builds one insert adapter and one
 * delete adapter, each pairing its SQL with a bind method that fills the statement's parameters
 * through the null-aware helpers below. Each suspend method wraps its work in a Callable and hands
 * it, with the continuation, to CoroutinesRoom.execute. The two writes run between
 * beginTransaction and endTransaction, and the read turns a cursor into a list and then frees the
 * cursor and query.
 */
package app.data.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telvobex.model.LoyaltyReward;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Maps tbl_vallerix rows to LoyaltyReward objects, in the column order of the table.
 */
public final class LoyaltyRewardDaoImpl implements LoyaltyRewardDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<LoyaltyReward> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<LoyaltyReward> deletionAdapter;

    public LoyaltyRewardDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LoyaltyReward>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts with a stored one on a unique or primary
                // key replaces it, instead of making the insert fail.
                return "INSERT OR REPLACE INTO `tbl_vallerix` (`rewardId`,`externalReferenceId`,`description`,`points`,`rewardTypeId`,`rewardTypeDescription`,`effectiveFrom`,`effectiveThru`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final LoyaltyReward value) {
                // Parameter numbers follow the column list in createQuery, 1 to 8, so moving a
                // column there needs the same move here.
                bindInteger(stmt, 1, value.getRewardId());
                bindText(stmt, 2, value.getExternalReferenceId());
                bindText(stmt, 3, value.getDescription());
                bindInteger(stmt, 4, value.getPoints());
                bindInteger(stmt, 5, value.getRewardTypeId());
                bindText(stmt, 6, value.getRewardTypeDescription());
                bindText(stmt, 7, value.getEffectiveFrom());
                bindText(stmt, 8, value.getEffectiveThru());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<LoyaltyReward>(database) {
            @Override
            public String createQuery() {
                // Deletes by rewardId only. A reward with a null rewardId binds NULL and matches
                // no row, since `= NULL` is never true.
                return "DELETE FROM `tbl_vallerix` WHERE `rewardId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final LoyaltyReward value) {
                bindInteger(stmt, 1, value.getRewardId());
            }
        };
    }

    /**
     * Binds SQL NULL for a null Integer and otherwise widens it to long. For example, 250 points
     * binds as 250L.
     */
    private static void bindInteger(final SupportSQLiteStatement stmt, final int index, final Integer value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value);
        }
    }

    private static void bindText(final SupportSQLiteStatement stmt, final int index, final String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Object insertReward(final LoyaltyReward reward, final Continuation<? super Unit> $completion) {
        // true marks the call as a transaction, so CoroutinesRoom runs it on the database's
        // transaction dispatcher.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(reward);
                    // Marking success before endTransaction commits the insert. If insert throws,
                    // this step is skipped and endTransaction in the finally block rolls back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteReward(final LoyaltyReward reward, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // handle binds the reward's rewardId into the DELETE and runs it.
                    deletionAdapter.handle(reward);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAllRewards(final Continuation<? super List<LoyaltyReward>> $completion) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tbl_vallerix", 0);
        // false runs the read outside a transaction, on Room's query dispatcher.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new Callable<List<LoyaltyReward>>() {
            @Override
            public List<LoyaltyReward> call() {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    // Indices are looked up by column name, so the SELECT * column order does not
                    // matter. A missing column throws IllegalArgumentException before any row is
                    // read.
                    final int rewardId = CursorUtil.getColumnIndexOrThrow(cursor, "rewardId");
                    final int externalReferenceId = CursorUtil.getColumnIndexOrThrow(cursor, "externalReferenceId");
                    final int description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    final int points = CursorUtil.getColumnIndexOrThrow(cursor, "points");
                    final int rewardTypeId = CursorUtil.getColumnIndexOrThrow(cursor, "rewardTypeId");
                    final int rewardTypeDescription = CursorUtil.getColumnIndexOrThrow(cursor, "rewardTypeDescription");
                    final int effectiveFrom = CursorUtil.getColumnIndexOrThrow(cursor, "effectiveFrom");
                    final int effectiveThru = CursorUtil.getColumnIndexOrThrow(cursor, "effectiveThru");
                    // Sized to the row count. An empty table gives an empty list, never null.
                    final List<LoyaltyReward> result = new ArrayList<LoyaltyReward>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The three Integer columns go through isNull so that a NULL stays null in
                        // the LoyaltyReward, where getInt alone would give a number. The
                        // constructor arguments follow the column order of the insert.
                        result.add(new LoyaltyReward(
                                cursor.isNull(rewardId) ? null : cursor.getInt(rewardId),
                                cursor.getString(externalReferenceId),
                                cursor.getString(description),
                                cursor.isNull(points) ? null : cursor.getInt(points),
                                cursor.isNull(rewardTypeId) ? null : cursor.getInt(rewardTypeId),
                                cursor.getString(rewardTypeDescription),
                                cursor.getString(effectiveFrom),
                                cursor.getString(effectiveThru)));
                    }
                    return result;
                } finally {
                    // Runs on every path, including a throw inside the loop, so the cursor is
                    // closed and the pooled query is returned.
                    cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }
}
