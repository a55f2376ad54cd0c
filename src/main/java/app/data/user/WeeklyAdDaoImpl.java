/*
 * Reads every weekly ad row from tbl_weeklyad, latest start date first, and returns them as a list
 * through CoroutinesRoom.execute, so the caller suspends while the query runs. Each row is mapped
 * column by column into a WeeklyAd, and NULL columns stay null. The class has no write operation,
 * so the table is only read here.
 */
package app.data.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;

import com.telvobex.model.WeeklyAd;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import java.util.concurrent.Callable;

public final class WeeklyAdDaoImpl implements WeeklyAdDao {
    /**
     * Used only by getAllWeeklyAds.
     */
    public final RoomDatabase database;

    public WeeklyAdDaoImpl(final RoomDatabase database) {
        this.database = database;
    }

    @Override
    public Object getAllWeeklyAds(Continuation<? super List<WeeklyAd>> continuation) {
        // date() reduces startDate to a calendar day before comparing. Two ads that start on the
        // same day compare equal, and this query does not fix their relative order. A startDate
        // that date() cannot parse becomes NULL, and since SQLite orders NULL below all other
        // values, those rows come last under DESC.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tbl_weeklyad ORDER BY date(startDate) DESC", 0);
        // Passing false runs the read outside a transaction.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new Callable<List<WeeklyAd>>() {
            @Override
            public List<WeeklyAd> call() throws Exception {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Positions are looked up by name once. A missing column throws
                    // IllegalArgumentException before any row is read.
                    final int indexStoreId = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
                    final int indexEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
                    final int indexIsland = CursorUtil.getColumnIndexOrThrow(cursor, "island");
                    final int indexStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
                    final int indexUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    final int indexImageFileName = CursorUtil.getColumnIndexOrThrow(cursor, "imageFileName");
                    final int indexPdfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "pdfFileName");
                    // The list is presized to the row count. An empty table gives an empty list,
                    // not null.
                    final List<WeeklyAd> result = new ArrayList<WeeklyAd>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final WeeklyAd _item;
                        final String _tmpStoreId;
                        if (cursor.isNull(indexStoreId)) {
                            _tmpStoreId = null;
                        } else {
                            _tmpStoreId = cursor.getString(indexStoreId);
                        }
                        final String _tmpEndDate;
                        if (cursor.isNull(indexEndDate)) {
                            _tmpEndDate = null;
                        } else {
                            _tmpEndDate = cursor.getString(indexEndDate);
                        }
                        final String _tmpIsland;
                        if (cursor.isNull(indexIsland)) {
                            _tmpIsland = null;
                        } else {
                            _tmpIsland = cursor.getString(indexIsland);
                        }
                        final String _tmpStartDate;
                        if (cursor.isNull(indexStartDate)) {
                            _tmpStartDate = null;
                        } else {
                            _tmpStartDate = cursor.getString(indexStartDate);
                        }
                        final String _tmpUrl;
                        if (cursor.isNull(indexUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = cursor.getString(indexUrl);
                        }
                        final String _tmpImageFileName;
                        if (cursor.isNull(indexImageFileName)) {
                            _tmpImageFileName = null;
                        } else {
                            _tmpImageFileName = cursor.getString(indexImageFileName);
                        }
                        final String _tmpPdfFileName;
                        if (cursor.isNull(indexPdfFileName)) {
                            _tmpPdfFileName = null;
                        } else {
                            _tmpPdfFileName = cursor.getString(indexPdfFileName);
                        }
                        // The arguments follow the constructor's order, with endDate before
                        // startDate. All seven are strings, so swapping the two dates would still
                        // compile and reverse the ad's date range.
                        _item = new WeeklyAd(_tmpStoreId, _tmpEndDate, _tmpIsland, _tmpStartDate, _tmpUrl, _tmpImageFileName, _tmpPdfFileName);
                        result.add(_item);
                    }
                    return result;
                } finally {
                    // The cursor is closed even if building a WeeklyAd throws, and query.release() runs
                    // after it.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
