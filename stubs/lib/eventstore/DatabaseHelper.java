// Stand-in for datatransport-runtime's SQLiteEventStore internals used by loadClientMetrics (private clock and packageName provider, package-private getDb, inTransaction and Function).
package eventstore;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.function.Supplier;

import app.sqlite.SupportDatabase;

public class DatabaseHelper {
    /** The encoding events are stored in by default. */
    public static final Encoding PROTOBUF_ENCODING = Encoding.of("proto");

    /** The wall-time clock. */
    public final Clock clock;
    /** The app's package name (the metrics' app namespace). */
    public final Supplier<String> packageName;
    private final SupportDatabase schemaManager;

    public DatabaseHelper(SupportDatabase schemaManager, Clock clock, Supplier<String> packageName) {
        this.schemaManager = schemaManager;
        this.clock = clock;
        this.packageName = packageName;
    }

    /** getDb: the event store's database. */
    public SQLiteDatabase getDatabase() {
        // Unlike the library's getDb, a locked database is not retried here; the exception goes
        // straight to the caller.
        return schemaManager.getWritableDatabase();
    }

    /** inTransaction: runs the task on the database in one transaction. */
    public Object query(DatabaseTask task) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = task.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** SQLiteEventStore.Function. */
    public interface DatabaseTask {
        Object apply(Object input);
    }
}
