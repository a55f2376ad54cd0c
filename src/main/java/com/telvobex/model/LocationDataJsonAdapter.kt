/*
 * Reads and writes LocationData as a JSON object with name and externalId keys, both through one
 * String adapter. fromJson records in a bitmask which keys appeared. When either key is missing,
 * it calls the Kotlin defaults constructor, found by reflection and cached in constructorRef, so
 * absent keys get the class defaults.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class LocationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocationData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "externalId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<LocationData>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(LocationData)"
    }

    override fun fromJson(reader: JsonReader): LocationData {
        reader.beginObject()
        var name: String? = null
        var externalId: String? = null
        // Each bit cleared marks a defaulted property that was present in the JSON
        var mask: Int = 0.inv()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the value is JSON null, so a present null leaves
                    // name null rather than the default "".
                    mask = mask and 1.inv()
                }
                1 -> {
                    externalId = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has bits 0 and 1 cleared, meaning both keys were read. For example, JSON
        // holding only "name" leaves 0xfffffffe, so bit 1 stays set and externalId becomes "".
        return if (mask == 0xfffffffc.toInt()) {
            LocationData(name, externalId)
        } else {
            val localConstructor: Constructor<LocationData> = this.constructorRef ?:
            LocationData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments go in the order name, externalId, mask, then null for the marker
            // parameter.
            localConstructor.newInstance(name, externalId, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LocationData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("externalId")
        stringAdapter.toJson(writer, value.externalId)
        writer.endObject()
    }
}
