/*
 * Converts a LoyaltyCardSegment to and from a JSON object with name, description and id keys, all
 * handled by one nullable string delegate. fromJson clears one bit of mask0 for each key it reads.
 * Only when all three keys were present does it call the constructor directly; otherwise it
 * invokes a cached reflective constructor so the missing keys take their empty-string defaults.
 * toJson writes the keys in a fixed order.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class LoyaltyCardSegmentJsonAdapter(moshi: Moshi) : JsonAdapter<LoyaltyCardSegment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "description", "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "name")

    @Volatile
    private var constructorRef: Constructor<LoyaltyCardSegment>? = null

    override fun fromJson(reader: JsonReader): LoyaltyCardSegment {
        var name: String? = null
        var description: String? = null
        var id: String? = null
        // Bits 0, 1 and 2 belong to name, description and id; -1 means none has been read yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    description = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown keys and their values are dropped; a repeated key keeps its last
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"name":"A","id":"7"} gives 0xfffffffa, not 0xfffffff8, so the reflective
        // branch runs and description defaults to "".
        return if (mask0 == 0xfffffff8.toInt()) {
            LoyaltyCardSegment(
                    name = name,
                    description = description,
                    id = id
            )
        } else {
            // Looked up once and stored in the @Volatile constructorRef for later decodes.
            val localConstructor: Constructor<LoyaltyCardSegment> = this.constructorRef ?:
            LoyaltyCardSegment::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(name, description, id, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LoyaltyCardSegment?) {
        // Null input is rejected here; wrapping the adapter with nullSafe() lets null be written
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoyaltyCardSegment)"
}
