// Stand-in for datatransport-runtime's SQLiteEventStore internals (private PROTOBUF_ENCODING, config, getTransportContextId; package-private getDb, tryWithCursor, Function and Metadata).
package j3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import app.database.DatabaseHelper;
import app.sqlite.SupportDatabase;

public class o_2 extends DatabaseHelper {
    /** The encoding events are stored in by default. */
    public static final Encoding w = Encoding.of("proto");

    /** The store's limits (EventStoreConfig). */
    public final Config u;

    public o_2(SupportDatabase schemaManager, Config config) {
        super(schemaManager);
        this.u = config;
    }

    /** getDb: the event store's database. */
    public SQLiteDatabase e() {
        return getReadableDatabase();
    }

    /** getTransportContextId: the row id of the context, or null when it has none. */
    public Long g(SQLiteDatabase db, TransportContext context) {
        return getContextId(db, context);
    }

    /** recordLogEventDropped: adds the count to the (log source, reason) row, inserting it when missing. */
    public void d(long eventsDroppedCount, LogEventDropped.Reason reason, String logSource) {
        SQLiteDatabase db = e();
        String[] key = {logSource, Integer.toString(reason.getNumber())};
        db.beginTransaction();
        try {
            boolean exists = (Boolean) k(db.rawQuery(
                    "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key),
                    cursor -> ((Cursor) cursor).getCount() > 0);
            if (!exists) {
                ContentValues values = new ContentValues();
                values.put("log_source", logSource);
                values.put("reason", reason.getNumber());
                values.put("events_dropped_count", eventsDroppedCount);
                db.insert("log_event_dropped", null, values);
            } else {
                db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                        + " WHERE log_source = ? AND reason = ?", new Object[]{eventsDroppedCount, key[0], key[1]});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** tryWithCursor: applies the function to the cursor, then closes it. */
    public static Object k(Cursor cursor, b_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** SQLiteEventStore.Function. */
    public interface b_2 {
        Object apply(Object input);
    }

    /** EventStoreConfig (package-private): load batch size (c), blob size per row (d), storage size (e). */
    public static final class Config {
        public static final Config DEFAULT = new Config(10 * 1024 * 1024, 200, 80 * 1024);

        private final long maxStorageSizeInBytes;
        private final int loadBatchSize;
        private final int maxBlobByteSizePerRow;

        public Config(long maxStorageSizeInBytes, int loadBatchSize, int maxBlobByteSizePerRow) {
            this.maxStorageSizeInBytes = maxStorageSizeInBytes;
            this.loadBatchSize = loadBatchSize;
            this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
        }

        public int c() {
            return loadBatchSize;
        }

        public int d() {
            return maxBlobByteSizePerRow;
        }

        public long e() {
            return maxStorageSizeInBytes;
        }
    }

    /** SQLiteEventStore.Metadata: one metadata entry (key a, value b). */
    public static final class c_2 {
        public final String a;
        public final String b;

        public c_2(String key, String value, Object unused) {
            this.a = key;
            this.b = value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof c_2 && a.equals(((c_2) o).a) && b.equals(((c_2) o).b);
        }

        @Override
        public int hashCode() {
            return a.hashCode() * 31 + b.hashCode();
        }
    }
}
