/*
 * Converts LoyaltyMailing to and from a JSON object with three keys, and hands each field value to
 * Moshi's String and Double adapters. While reading, a bit mask records which of the two string
 * keys appeared. When both appeared, the ordinary constructor runs. Otherwise a reflective
 * constructor receives the mask, so absent keys take their Kotlin defaults. Writing emits all
 * three keys in a fixed order.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class LoyaltyMailingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoyaltyMailing>() {
    /**
     * The selectName result is the position in this list, so the branches 0, 1 and 2 in fromJson
     * must stay matched to these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mailingListId",
            "mailingRunId", "sentAt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "mailingListId")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaObjectType, emptySet(),
            "sentAt")

    /**
     * If two threads both find this null, each looks the constructor up and stores it, so the race
     * only repeats work; volatile makes a stored constructor visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<LoyaltyMailing>? = null

    override fun fromJson(reader: JsonReader): LoyaltyMailing {
        var mailingListId: String? = null
        var mailingRunId: String? = null
        var sentAt: Double? = null
        reader.beginObject()
        // Starts with all 32 bits set; each string key that is found clears its own bit, whatever
        // value it carries.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mailingListId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    mailingRunId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                // sentAt has no default, so it gets no bit in the mask; if its key is absent it
                // stays null.
                2 -> sentAt = doubleAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // With both keys present the mask is -1 with bits 1 and 2 cleared, which is 0xfffffffc, so
        // no default is needed and the plain constructor is enough.
        return if (mask0 == 0xfffffffc.toInt()) {
            LoyaltyMailing(
                mailingListId = mailingListId,
                mailingRunId = mailingRunId,
                sentAt = sentAt
            )
        } else {
            // Otherwise the synthetic defaults constructor gets the mask, and a set bit makes it
            // use that parameter's default. Example: only mailingListId present gives 0xfffffffe,
            // so mailingRunId becomes an empty string.
            // Looked up on first need and cached in the volatile field.
            val localConstructor: Constructor<LoyaltyMailing> = constructorRef ?:
                        LoyaltyMailing::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Double::class.javaObjectType, Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java).also { constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter that the signature
            // looked up above requires.
            localConstructor.newInstance(
                    mailingListId,
                    mailingRunId,
                    sentAt,
                    mask0,
                    null
                    )
        }
    }

    override fun toJson(writer: JsonWriter, value: LoyaltyMailing?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mailingListId")
        stringAdapter.toJson(writer, value.mailingListId)
        writer.name("mailingRunId")
        stringAdapter.toJson(writer, value.mailingRunId)
        writer.name("sentAt")
        doubleAdapter.toJson(writer, value.sentAt)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LoyaltyMailing)"
    }
}
