// Stand-in for datatransport-runtime's SQLiteEventStore.loadEvents cursor lambda (private): each events row a PersistedEvent of the context.
package app.events;

import android.database.Cursor;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import java.io.ByteArrayOutputStream;
import java.util.List;

import eventstore.SQLiteEventStore;

public final class EventRowLoader implements SQLiteEventStore.Function {
    private final SQLiteEventStore store;
    private final List<PersistedEvent> events;
    private final TransportContext transportContext;

    public EventRowLoader(SQLiteEventStore store, List events, TransportContext transportContext) {
        this.store = store;
        this.events = events;
        this.transportContext = transportContext;
    }

    /** Rows of (_id, transport_name, timestamp_ms, uptime_ms, payload_encoding, payload, code, inline). */
    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            boolean inline = cursor.getInt(7) != 0;
            String encodingName = cursor.getString(4);
            Encoding encoding = encodingName == null ? SQLiteEventStore.PROTOBUF_ENCODING : Encoding.of(encodingName);
            EventInternal.Builder event = EventInternal.builder()
                    .setTransportName(cursor.getString(1))
                    .setEventMillis(cursor.getLong(2))
                    .setUptimeMillis(cursor.getLong(3))
                    .setEncodedPayload(new EncodedPayload(encoding, inline ? cursor.getBlob(5) : readPayload(id)));
            if (!cursor.isNull(6)) {
                event.setCode(cursor.getInt(6));
            }
            events.add(PersistedEvent.create(id, transportContext, event.build()));
        }
        return null;
    }

    /** A payload stored in chunks, joined in sequence order. */
    private byte[] readPayload(long eventId) {
        Cursor cursor = store.getDb().query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
        return (byte[]) SQLiteEventStore.tryWithCursor(cursor, input -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (((Cursor) input).moveToNext()) {
                byte[] chunk = ((Cursor) input).getBlob(0);
                out.write(chunk, 0, chunk.length);
            }
            return out.toByteArray();
        });
    }
}
