/*
 * Converts CustomEventProperty objects to and from JSON objects with "value" and "key" string
 * entries, using one String adapter for both. Reading records in a bitmask which keys appeared. If
 * both did, the primary constructor is called directly. Otherwise a reflective default-argument
 * constructor is looked up once, cached in a volatile field, and given the mask so absent fields
 * take their empty-string defaults.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CustomEventPropertyJsonAdapter(moshi: Moshi) : JsonAdapter<CustomEventProperty>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value", "key")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<CustomEventProperty>? = null

    public override fun toJson(writer: JsonWriter, `value`: CustomEventProperty?): Unit {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, `value`.value)
        writer.name("key")
        stringAdapter.toJson(writer, `value`.key)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): CustomEventProperty {
        var value: String? = null
        var key: String? = null
        // Bit 0 tracks value and bit 1 tracks key. A key clears its bit even when its JSON value
        // reads as null, so that null is kept rather than replaced by the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    value = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    key = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4: both properties were present, so the primary constructor can be used
        if (mask0 == -4) {
            return CustomEventProperty(value = value, key = key)
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor
            val localConstructor: Constructor<CustomEventProperty> = this.constructorRef
                ?: CustomEventProperty::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Example: {"key":"k"} leaves mask0 = -1 and ~2 = -3, so bit 0 stays set, value
            // becomes "" and key is "k".
            return localConstructor.newInstance(value, key, mask0, null)
        }
    }

    public override fun toString(): String = "GeneratedJsonAdapter(CustomEventProperty)"
}
