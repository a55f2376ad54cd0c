// Stand-in for datatransport-runtime's SQLiteEventStore.getTimeWindow lambda (private): the window from the last metrics upload to now.
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import metrics.TimeWindow;

public final class TimestampedQuery implements DatabaseHelper.DatabaseTask {
    private final long currentTime;

    public TimestampedQuery(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public Object apply(Object input) {
        SQLiteDatabase db = (SQLiteDatabase) input;
        Cursor cursor = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
        try {
            // An empty table gives a zero-length window that starts at currentTime here. The
            // library instead reads the row without checking moveToNext.
            long start = cursor.moveToNext() ? cursor.getLong(0) : currentTime;
            return new TimeWindow(start, currentTime);
        } finally {
            cursor.close();
        }
    }
}
