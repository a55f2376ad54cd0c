/*
 * Converts between JSON objects and StoreService values with Moshi. The options table maps the two
 * known keys to indexes. fromJson reads the keys in any order into locals and builds the object
 * once the JSON object closes. toJson writes both keys back in a fixed order. Each property uses
 * an adapter obtained from the supplied Moshi instance.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StoreServiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoreService>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "name")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "name")

    override fun fromJson(reader: JsonReader): StoreService {
        reader.beginObject()
        var id: Int? = null
        var name: String? = null
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values, a repeated key
            // overwrites the earlier value, and a missing key leaves null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return StoreService(
            id = id,
            name = name
        )
    }

    override fun toJson(writer: JsonWriter, value: StoreService?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("StoreService").append(')')
    }
}
