/*
 * Maps a LoyaltyCardStatistic to and from a JSON object with three location-ID keys, each read and
 * written by one shared nullable string delegate. While reading, fromJson clears a bit of mask0
 * for each key it finds, then builds the object in one of two ways. If all three keys appeared, it
 * calls the constructor directly. Otherwise it uses a reflective default-arguments constructor,
 * cached in constructorRef, so absent keys fall back to "". toJson emits the same three keys in
 * declaration order.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class LoyaltyCardStatisticJsonAdapter(moshi: Moshi) : JsonAdapter<LoyaltyCardStatistic>() {
    /**
     * selectName returns each name's position in this list, and the when branches below depend on
     * that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mostSpentLocationId",
            "lastShoppedLocationId", "mostShoppedLocationId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "mostSpentLocationId")

    @Volatile
    private var constructorRef: Constructor<LoyaltyCardStatistic>? = null

    override fun fromJson(reader: JsonReader): LoyaltyCardStatistic {
        var mostSpentLocationId: String? = null
        var lastShoppedLocationId: String? = null
        var mostShoppedLocationId: String? = null
        // Bits 0, 1 and 2 track mostSpentLocationId, lastShoppedLocationId and
        // mostShoppedLocationId; all bits start set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mostSpentLocationId = stringAdapter.fromJson(reader)
                    // A key present with a JSON null still clears its bit, so the property stays
                    // null rather than taking the "" default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    lastShoppedLocationId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    mostShoppedLocationId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unrecognised keys are consumed with their values so the loop can continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: only lastShoppedLocationId present gives -1 & 0xfffffffd = 0xfffffffd, which
        // differs from 0xfffffff8, so the two missing IDs default to "".
        return if (mask0 == 0xfffffff8.toInt()) {
            LoyaltyCardStatistic(
                    mostSpentLocationId = mostSpentLocationId,
                    lastShoppedLocationId = lastShoppedLocationId,
                    mostShoppedLocationId = mostShoppedLocationId
            )
        } else {
            val localConstructor: Constructor<LoyaltyCardStatistic> = this.constructorRef ?:
            LoyaltyCardStatistic::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also {
                this.constructorRef = it
            }
            // mask0 marks which parameters take defaults, and the final null fills the
            // DefaultConstructorMarker slot.
            localConstructor.newInstance(mostSpentLocationId, lastShoppedLocationId,
                    mostShoppedLocationId, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LoyaltyCardStatistic?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options used for reading.
        writer.beginObject()
        writer.name("mostSpentLocationId")
        stringAdapter.toJson(writer, value.mostSpentLocationId)
        writer.name("lastShoppedLocationId")
        stringAdapter.toJson(writer, value.lastShoppedLocationId)
        writer.name("mostShoppedLocationId")
        stringAdapter.toJson(writer, value.mostShoppedLocationId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoyaltyCardStatistic)"
}
