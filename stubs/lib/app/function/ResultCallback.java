// Stand-in for datatransport-runtime's SQLiteEventStore.Function (package-private): a step of the event store applied to a database or cursor.
package app.function;

public interface ResultCallback {
    Object apply(Object input);
}
