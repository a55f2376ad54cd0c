package app.callbacks;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A statement that reports its SQL and bound arguments to a query callback; every field starts as null until a caller assigns it.
 */
public final class PayloadHolder implements SupportSQLiteStatement {
    public String name;
    public RoomDatabase.QueryCallback settings;
    public List<Object> items;
    /** The statement the calls go to, and the executor the query callback runs on. */
    public SupportSQLiteStatement statement;
    public Executor executor;

    private void report() {
        final List<Object> args = new ArrayList<>(items != null ? items : new ArrayList<>());
        executor.execute(() -> settings.onQuery(name, args));
    }

    /** Keeps the argument at its 1-based index in items, growing the list with nulls. */
    private void keep(int index, Object value) {
        if (items == null) {
            items = new ArrayList<>();
        }
        int position = index - 1;
        while (items.size() <= position) {
            items.add(null);
        }
        items.set(position, value);
    }

    @Override
    public void execute() {
        report();
        statement.execute();
    }

    @Override
    public int executeUpdateDelete() {
        report();
        return statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        report();
        return statement.executeInsert();
    }

    @Override
    public long simpleQueryForLong() {
        report();
        return statement.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        report();
        return statement.simpleQueryForString();
    }

    @Override
    public void bindNull(int index) {
        keep(index, null);
        statement.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        keep(index, value);
        statement.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        keep(index, value);
        statement.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        keep(index, value);
        statement.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        keep(index, value);
        statement.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        if (items != null) {
            items.clear();
        }
        statement.clearBindings();
    }

    @Override
    public void close() throws IOException {
        statement.close();
    }
}
