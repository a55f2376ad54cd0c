// Stand-in for datatransport-runtime's SQLiteEventStore.loadActiveContexts cursor lambda (private): each row a TransportContext.
package app.callbacks;

import android.database.Cursor;
import android.util.Base64;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;
import java.util.List;

import eventstore.SQLiteEventStore;

public final class CursorMapper {
    private CursorMapper() {
    }

    /** Rows of (_id, backend_name, priority, extras) to contexts; extras are stored in Base64. */
    public static final SQLiteEventStore.Function TRANSPORT_CONTEXT_LIST = input -> {
        Cursor cursor = (Cursor) input;
        List<TransportContext> contexts = new ArrayList<>();
        while (cursor.moveToNext()) {
            String extras = cursor.getString(3);
            contexts.add(TransportContext.builder()
                    .setBackendName(cursor.getString(1))
                    .setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                    .setExtras(extras == null ? null : Base64.decode(extras, Base64.DEFAULT))
                    .build());
        }
        return contexts;
    };
}
