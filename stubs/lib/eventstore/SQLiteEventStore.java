// Stand-in for datatransport-runtime's SQLiteEventStore internals (private PROTOBUF_ENCODING, config, getTransportContextId; package-private getDb, tryWithCursor, Function and Metadata).
package eventstore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import app.database.DatabaseHelper;
import app.sqlite.SupportDatabase;

public class SQLiteEventStore extends DatabaseHelper {
    /** The encoding events are stored in by default. */
    public static final Encoding PROTOBUF_ENCODING = Encoding.of("proto");

    /** The store's limits (EventStoreConfig). */
    public final EventStoreConfig config;

    public SQLiteEventStore(SupportDatabase schemaManager, EventStoreConfig config) {
        super(schemaManager);
        this.config = config;
    }

    /** The event store's database. */
    public SQLiteDatabase getDb() {
        return getReadableDatabase();
    }

    /** The row id of the context, or null when it has none. */
    public Long getTransportContextId(SQLiteDatabase db, TransportContext context) {
        return getContextId(db, context);
    }

    /** Adds the count to the (log source, reason) row, inserting it when missing. */
    public void recordLogEventDropped(long eventsDroppedCount, LogEventDropped.Reason reason, String logSource) {
        SQLiteDatabase db = getDb();
        String[] key = {logSource, Integer.toString(reason.getNumber())};
        db.beginTransaction();
        try {
            boolean exists = (Boolean) tryWithCursor(db.rawQuery(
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

    /** Applies the function to the cursor, then closes it. */
    public static Object tryWithCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A step of the event store applied to a database or cursor. */
    public interface Function {
        Object apply(Object input);
    }

    /** EventStoreConfig (package-private): load batch size, blob size per row, storage size. */
    public static final class EventStoreConfig {
        /**
         * The storage, batch and blob-row limits match the library default, but the library's
         * config also has a critical-section enter timeout and an event clean-up age, which this
         * stub leaves out.
         */
        public static final EventStoreConfig DEFAULT = new EventStoreConfig(10 * 1024 * 1024, 200, 80 * 1024);

        private final long maxStorageSizeInBytes;
        private final int loadBatchSize;
        private final int maxBlobByteSizePerRow;

        public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int maxBlobByteSizePerRow) {
            this.maxStorageSizeInBytes = maxStorageSizeInBytes;
            this.loadBatchSize = loadBatchSize;
            this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
        }

        public int getLoadBatchSize() {
            return loadBatchSize;
        }

        public int getMaxBlobByteSizePerRow() {
            return maxBlobByteSizePerRow;
        }

        public long getMaxStorageSizeInBytes() {
            return maxStorageSizeInBytes;
        }
    }

    /** SQLiteEventStore.Metadata: one metadata entry. */
    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value, Object unused) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Metadata && key.equals(((Metadata) o).key) && value.equals(((Metadata) o).value);
        }

        @Override
        public int hashCode() {
            return key.hashCode() * 31 + value.hashCode();
        }
    }
}
