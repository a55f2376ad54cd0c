// Stand-in for Crashlytics' CrashlyticsReportJsonTransform private parsers and ObjectParser; which two parse methods d and a stand for is not identifiable, so both read one JSON object's fields.
package crashlytics;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CrashlyticsReportJsonTransform {
    private CrashlyticsReportJsonTransform() {
    }

    public static Object d(JsonReader reader) throws IOException {
        return readObject(reader);
    }

    public static Object a(JsonReader reader) throws IOException {
        return readObject(reader);
    }

    /** The object's string, number and boolean fields by name; nested values are skipped. */
    private static Map<String, Object> readObject(JsonReader reader) throws IOException {
        // Unlike the library's parsers, which build CrashlyticsReport model objects, this gives a
        // name-to-value map with numbers as strings.
        Map<String, Object> fields = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            JsonToken token = reader.peek();
            if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
                fields.put(name, reader.nextString());
            } else if (token == JsonToken.BOOLEAN) {
                fields.put(name, reader.nextBoolean());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return fields;
    }

    /** CrashlyticsReportJsonTransform.ObjectParser. */
    public interface ObjectParser {
        Object parse(JsonReader reader) throws IOException;
    }
}
