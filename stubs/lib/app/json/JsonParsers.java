// Stand-in for Crashlytics' CrashlyticsReportJsonTransform internals (private encoder, parseArray and parse methods, ObjectParser).
package app.json;

import android.util.JsonReader;

import app.callbacks.FrameAdapter;
import app.notifications.FrameList;

import com.google.firebase.crashlytics.internal.model.AutoCrashlyticsReportEncoder;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class JsonParsers {
    /** The report's JSON encoder. */
    public static final DataEncoder fieldMap = new JsonDataEncoderBuilder()
            .configureWith(AutoCrashlyticsReportEncoder.CONFIG).ignoreNullValues(true).build();

    private JsonParsers() {
    }

    public static FrameList parseFrameList(JsonReader reader) throws IOException {
        return parseList(reader, FrameAdapter.FRAME_PARSER);
    }

    /** A JSON array, each element read by the parser. */
    @SuppressWarnings("unchecked")
    public static FrameList parseList(JsonReader reader, JsonStreamParser parser) throws IOException {
        List<CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame> items = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            // Each element is cast to a Frame, so only frame parsers fit, unlike Crashlytics'
            // parseArray, which is generic over its parser's type.
            items.add((CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame) parser.parseChannel(reader));
        }
        reader.endArray();
        return new FrameList(items);
    }

    /** Reads one value from the reader. */
    public interface JsonStreamParser {
        Object parseChannel(JsonReader reader) throws IOException;
    }
}
