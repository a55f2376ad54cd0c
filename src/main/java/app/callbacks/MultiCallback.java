/*
 * Stateless callback objects, one shared instance per selector value, that adapt small database,
 * package-manager, JSON-parsing and task operations to several library callback interfaces. apply
 * branches on the selector: 0 and 1 run one call on the passed database or statement, and any
 * other value lists transport contexts that have at least one stored event. parse chooses between
 * two report parsers, while extract, then and the empty handlers ignore the selector.
 */
package app.callbacks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;

import androidx.activity.result.ActivityResultCallback;
import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.LibraryVersionComponent;


import java.io.IOException;
import java.util.List;

// Shared callback; the selector picks which behaviour runs.
public final class MultiCallback implements Function, ActivityResultCallback, TransportScheduleCallback,
        eventstore.SQLiteEventStore.Function, LibraryVersionComponent.VersionExtractor, Deferred.DeferredHandler, crashlytics.CrashlyticsReportJsonTransform.ObjectParser, SuccessContinuation {

    /**
     * The selector is the only state, so these shared instances can be reused by any caller.
     */
    public static final MultiCallback SELECTOR_0 = new MultiCallback(0);
    public static final MultiCallback SELECTOR_1 = new MultiCallback(1);
    public static final MultiCallback SELECTOR_2 = new MultiCallback(2);
    public static final MultiCallback SELECTOR_3 = new MultiCallback(3);
    public static final MultiCallback SELECTOR_4 = new MultiCallback(4);
    public static final MultiCallback SELECTOR_5 = new MultiCallback(5);
    public static final MultiCallback SELECTOR_6 = new MultiCallback(6);
    public static final MultiCallback SELECTOR_7 = new MultiCallback(7);
    public static final MultiCallback SELECTOR_8 = new MultiCallback(8);
    public static final MultiCallback SELECTOR_9 = new MultiCallback(9);
    public static final MultiCallback SELECTOR_10 = new MultiCallback(10);

    public final int selector;

    public MultiCallback(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object arg) {
        switch (selector) {
            case 0:
                return ((SupportSQLiteDatabase) arg).inTransaction();
            case 1:
                return ((SupportSQLiteStatement) arg).executeUpdateDelete();
            default:
                SQLiteDatabase db = (SQLiteDatabase) arg;
                Cursor cursor;
                {
                    String[] selectionArgs = new String[0];
                    // The join keeps only contexts that some event references, and distinct
                    // collapses a context with several events into one row.
                    cursor = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", selectionArgs);
                }
                // The cursor is handed to a helper together with a mapper that turns its rows into
                // the returned list.
                return (List) eventstore.SQLiteEventStore.tryWithCursor(cursor, CursorMapper.TRANSPORT_CONTEXT_LIST);
        }
    }

    @Override
    public String extract(Object value) {
        Context context = (Context) value;
        PackageManager packageManager = context.getPackageManager();
        String installer = packageManager.getInstallerPackageName(context.getPackageName());
        // Spaces and slashes become underscores, so "a b/c" yields "a_b_c"; with no recorded
        // installer the result is an empty string.
        return installer != null ? installer.replace(' ', '_').replace('/', '_') : "";
    }

    @Override
    public Task then(Object manager) {
        // Always returns a task completed with null.
        return Tasks.forResult(null);
    }

    @Override
    public void onActivityResult(Object value) {
    }

    /**
     * Selector 8 uses one report parser; every other selector uses the other.
     */
    @Override
    public Object parse(JsonReader reader) throws IOException {
        switch (selector) {
            case 8:
                return crashlytics.CrashlyticsReportJsonTransform.d(reader);
            default:
                return crashlytics.CrashlyticsReportJsonTransform.a(reader);
        }
    }

    @Override
    public void handle(Provider provider) {
    }

    @Override
    public void onSchedule(Exception e) {
    }
}
