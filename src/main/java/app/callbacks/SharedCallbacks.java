/*
 * Provides shared stateless callbacks, each a singleton picked by kind, that implement three
 * interfaces at once. As a database task, kind 0 opens a writable database, kind 1 a readable one,
 * kind 2 always throws a synchronization error wrapping the given cause, and any other kind
 * advances a cursor. As a JSON parser, kind 5 reads a frame list and every other kind reads a
 * thread object with required fields. Version extraction ignores kind and reports the app's
 * minimum SDK.
 */
package app.callbacks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.JsonReader;

import app.database.DatabaseHelper;
import com.google.firebase.encoders.DataEncoder;
import app.json.JsonParsers;
import app.notifications.FrameList;
import app.notifications.ReportThread;
import app.sqlite.SupportDatabase;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.io.IOException;
import java.util.Objects;

public final class SharedCallbacks implements DatabaseHelper.DatabaseTask, LibraryVersionComponent.VersionExtractor, JsonParsers.JsonStreamParser {
    
    // Selects which of the merged callback bodies runs
    public final int kind;
    
    /**
     * The discriminant is stored unchecked; any value outside the listed kinds takes each method's
     * default branch.
     */
    public SharedCallbacks(int discriminant) {
        this.kind = discriminant;
    }
    
    public static final SharedCallbacks FIRST_QUERY = new SharedCallbacks(0);
    public static final SharedCallbacks SECOND_QUERY = new SharedCallbacks(1);
    /**
     * Used as a row-existence test: the event lookup in the callbacks above passes it to
     * readFirst.
     */
    public static final SharedCallbacks CURSOR_MOVE_NEXT = new SharedCallbacks(3);
    /**
     * In apply, kinds 4 and 6 also take the cursor branch, same as kind 3.
     */
    public static final SharedCallbacks DEFAULT_QUERY = new SharedCallbacks(4);
    public static final SharedCallbacks JSON_FRAMES_PARSER = new SharedCallbacks(5);
    public static final SharedCallbacks DEFAULT_MAPPER = new SharedCallbacks(6);
    
    @Override
    public Object apply(Object core) {
        switch (kind) {
            case 0:
                return ((SupportDatabase) core).getWritableDatabase();
            case 1:
                return ((SupportDatabase) core).getReadableDatabase();
            case 2: {
                Throwable error = (Throwable) core;
                // Never returns; the cause is kept so the original failure stays visible.
                throw new SynchronizationException("Timed out while trying to open db.", error);
            }
            default: {
                Cursor cursor = (Cursor) core;
                // Moving from the cursor's initial position onto its first row returns true only
                // if the result has a row.
                return cursor.moveToNext();
            }
        }
    }
    
    @Override
    public Object parseChannel(JsonReader input) throws IOException {
        // Kind 5 parses a frame list. Every other kind parses a crash report thread.
        switch (kind) {
            case 5:
                return JsonParsers.parseFrameList(input);
            default: {
                DataEncoder fields = JsonParsers.fieldMap;
                String name = null;
                Integer importance = null;
                FrameList frames = null;
                // Keys may come in any order; unknown keys are skipped, and a repeated key
                // overwrites the earlier value.
                input.beginObject();
                while (input.hasNext()) {
                    switch (input.nextName()) {
                        case "name":
                            name = input.nextString();
                            name = Objects.requireNonNull(name, "Null name");
                            break;
                        case "importance":
                            // nextInt fails with an exception if the value is not a number that
                            // fits an int.
                            importance = input.nextInt();
                            break;
                        case "frames":
                            // Each element of the frames array is read with the frame parser from
                            // FrameAdapter.
                            frames = JsonParsers.parseList(input, FrameAdapter.FRAME_PARSER);
                            break;
                        default:
                            input.skipValue();
                            break;
                    }
                }
                input.endObject();
                // All missing names are collected before failing, so an object holding only name
                // gives "Missing required properties: importance frames".
                StringBuilder missing = new StringBuilder();
                if (name == null) {
                    missing.append(" name");
                }
                if (importance == null) {
                    missing.append(" importance");
                }
                if (frames == null) {
                    missing.append(" frames");
                }
                if (!missing.toString().isEmpty()) {
                    String error = missing.toString();
                    throw new IllegalStateException(Intrinsics.stringPlus("Missing required properties:", error));
                }
                // The fourth constructor argument is always null here.
                return new ReportThread(name, importance, frames, null);
            }
        }
    }
    
    @Override
    public String extract(Object context) {
        // A Context is required; for example, a minSdkVersion of 21 yields "21", and a null
        // ApplicationInfo yields an empty string.
        ApplicationInfo info = ((Context) context).getApplicationInfo();
        if (info != null) {
            return String.valueOf(info.minSdkVersion);
        }
        return "";
    }
    
}
