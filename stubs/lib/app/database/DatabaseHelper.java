// Stand-in for datatransport-runtime's SQLiteEventStore internals (package-private getDb, tryWithCursor and Function, private getTransportContextId and PROTOBUF_ENCODING).
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import app.sqlite.SupportDatabase;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper {
    /** The encoding events are stored in by default. */
    public static final Encoding PROTOBUF_ENCODING = Encoding.of("proto");

    private final SupportDatabase schemaManager;

    public DatabaseHelper(SupportDatabase schemaManager) {
        this.schemaManager = schemaManager;
    }

    /** The event store's database (opened for writing, as the store does). */
    public SQLiteDatabase getReadableDatabase() {
        return schemaManager.getWritableDatabase();
    }

    /** The row id of the context, or null when it has none. */
    public Long getContextId(SQLiteDatabase db, TransportContext context) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        List<String> args = new ArrayList<>();
        args.add(context.getBackendName());
        args.add(String.valueOf(PriorityMapping.toInt(context.getPriority())));
        if (context.getExtras() != null) {
            selection.append(" and extras = ?");
            args.add(Base64.encodeToString(context.getExtras(), Base64.DEFAULT));
        } else {
            selection.append(" and extras is null");
        }
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, selection.toString(),
                args.toArray(new String[0]), null, null, null);
        try {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Applies the task to the cursor, then closes it. */
    public static Object readFirst(Cursor cursor, DatabaseTask task) {
        try {
            return task.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public interface DatabaseTask {
        Object apply(Object input);
    }
}
