// Stand-in for Crashlytics' CrashlyticsReportJsonTransform::parseEventFrame (private): reads one stack frame of a report thread.
package app.callbacks;

import android.util.JsonReader;

import app.json.JsonParsers;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public final class FrameAdapter {
    private FrameAdapter() {
    }

    public static final JsonParsers.JsonStreamParser FRAME_PARSER = reader -> {
        CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame.Builder builder =
                CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame.builder();
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "importance":
                    builder.setImportance(reader.nextInt());
                    break;
                case "file":
                    builder.setFile(reader.nextString());
                    break;
                case "offset":
                    builder.setOffset(reader.nextLong());
                    break;
                case "pc":
                    builder.setPc(reader.nextLong());
                    break;
                case "symbol":
                    builder.setSymbol(reader.nextString());
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return builder.build();
    };
}
