// Stand-in for datatransport-runtime's SQLiteEventStore internals (private PROTOBUF_ENCODING, package-private tryWithCursor and Function).
package j3;

import android.database.Cursor;

import com.google.android.datatransport.Encoding;

public class o_2 {
    /** The encoding events are stored in by default. */
    public static final Encoding w = Encoding.of("proto");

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
}
