/*
 * Reads and writes LatLng as a two-key JSON object through one shared Double adapter. Both
 * properties are mandatory and have no defaults, so fromJson needs no mask or reflection. It
 * collects the values into nullable locals and fails if either one is missing.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class LatLngJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LatLng>() {
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

    /**
     * A primitive double adapter serves both keys.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "latitude")

    override fun toString(): String {
        return "GeneratedJsonAdapter(LatLng)"
    }

    override fun fromJson(reader: JsonReader): LatLng {
        reader.beginObject()
        var latitude: Double? = null
        var longitude: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present but null fails here with unexpectedNull, while an absent
                // key fails later with missingProperty, so the two errors tell the cases apart.
                0 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "latitude",
                    "latitude", reader)
                1 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "longitude",
                    "longitude", reader)
            }
        }
        reader.endObject()
        // The presence checks run after endObject, once the whole object has been consumed.
        return LatLng(
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LatLng?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.endObject()
    }
}
