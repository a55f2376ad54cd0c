package app.data.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import b5.a0_2;

import com.telvobex.model.WeeklyAd;

import app.callbacks.d0_2;
import app.callbacks.f0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads tbl_weeklyad only. Every column, including storeId and both dates, is read as a nullable
 * string.
 */
public final class WeeklyAdDaoImpl implements WeeklyAdDao {
    public final d0_2 database;

    public WeeklyAdDaoImpl(final d0_2 database) {
        this.database = database;
        // Created and discarded; nothing keeps these flags
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public Object getAllWeeklyAds(ra.d_2<? super List<WeeklyAd>> continuation) {
        // date() parses startDate. A value it cannot parse yields NULL, which SQLite sorts lowest,
        // so under DESC such ads come last. The order follows the parsed date, not the raw text.
        final f0_2 query = f0_2.b("SELECT * FROM tbl_weeklyad ORDER BY date(startDate) DESC", 0);
        return a0_2.c(database, false, new CancellationSignal(), new Callable<List<WeeklyAd>>() {
            @Override
            public List<WeeklyAd> call() throws Exception {
                final Cursor cursor = g1.c_2.b(database, query, false, null);
                try {
                    final int indexStoreId = g1.b_2.b(cursor, "storeId");
                    final int indexEndDate = g1.b_2.b(cursor, "endDate");
                    final int indexIsland = g1.b_2.b(cursor, "island");
                    final int indexStartDate = g1.b_2.b(cursor, "startDate");
                    final int indexUrl = g1.b_2.b(cursor, "url");
                    final int indexImageFileName = g1.b_2.b(cursor, "imageFileName");
                    final int indexPdfFileName = g1.b_2.b(cursor, "pdfFileName");
                    // An empty table gives an empty list, never null.
                    final List<WeeklyAd> result = new ArrayList<WeeklyAd>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final WeeklyAd _item;
                        final String _tmpStore_id;
                        if (cursor.isNull(indexStoreId)) {
                            _tmpStore_id = null;
                        } else {
                            _tmpStore_id = cursor.getString(indexStoreId);
                        }
                        final String _tmpEnd_date;
                        if (cursor.isNull(indexEndDate)) {
                            _tmpEnd_date = null;
                        } else {
                            _tmpEnd_date = cursor.getString(indexEndDate);
                        }
                        final String _tmpIsland;
                        if (cursor.isNull(indexIsland)) {
                            _tmpIsland = null;
                        } else {
                            _tmpIsland = cursor.getString(indexIsland);
                        }
                        final String _tmpStart_date;
                        if (cursor.isNull(indexStartDate)) {
                            _tmpStart_date = null;
                        } else {
                            _tmpStart_date = cursor.getString(indexStartDate);
                        }
                        final String _tmpUrl;
                        if (cursor.isNull(indexUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = cursor.getString(indexUrl);
                        }
                        final String _tmpImage_file_name;
                        if (cursor.isNull(indexImageFileName)) {
                            _tmpImage_file_name = null;
                        } else {
                            _tmpImage_file_name = cursor.getString(indexImageFileName);
                        }
                        final String _tmpPdf_file_name;
                        if (cursor.isNull(indexPdfFileName)) {
                            _tmpPdf_file_name = null;
                        } else {
                            _tmpPdf_file_name = cursor.getString(indexPdfFileName);
                        }
                        // Arguments follow WeeklyAd's constructor order, with endDate before
                        // startDate. Both are strings, so swapping them would not be caught.
                        _item = new WeeklyAd(_tmpStore_id, _tmpEnd_date, _tmpIsland, _tmpStart_date, _tmpUrl, _tmpImage_file_name, _tmpPdf_file_name);
                        result.add(_item);
                    }
                    return result;
                } finally {
                    // The cursor is closed even if building a WeeklyAd throws, and query.d() runs
                    // after it.
                    cursor.close();
                    query.d();
                }
            }
        }, continuation);
    }
}
