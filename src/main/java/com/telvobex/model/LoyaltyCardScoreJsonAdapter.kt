/*
 * Reads and writes a LoyaltyCardScore as a JSON object with five keys. fromJson matches each key
 * against options, decodes its value with the string, float or int delegate, and records in mask0
 * whether scoreLabel appeared. That mask picks either the plain constructor or a default-arguments
 * constructor found by reflection and cached in constructorRef. toJson writes the five properties
 * in a fixed order.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class LoyaltyCardScoreJsonAdapter(moshi: Moshi) : JsonAdapter<LoyaltyCardScore>() {
    /**
     * The order of these names fixes the indexes that selectName returns and the when branches
     * match, so reordering them means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("scoreLabel", "monetaryScore",
            "recencyScore", "frequencyScore", "totalScore")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "scoreLabel")

    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "monetaryScore")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "totalScore")

    @Volatile
    private var constructorRef: Constructor<LoyaltyCardScore>? = null

    override fun fromJson(reader: JsonReader): LoyaltyCardScore {
        var scoreLabel: String? = null
        var monetaryScore: Float? = null
        var recencyScore: Float? = null
        var frequencyScore: Float? = null
        var totalScore: Int? = null
        // All bits start set, and a cleared bit means its defaulted parameter was read. Only
        // scoreLabel, at bit 0, has a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    scoreLabel = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // The float and int parameters have no default, so an absent key leaves them null.
                1 -> monetaryScore = floatAdapter.fromJson(reader)
                2 -> recencyScore = floatAdapter.fromJson(reader)
                3 -> frequencyScore = floatAdapter.fromJson(reader)
                4 -> totalScore = intAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped along with their values; a repeated known key
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"totalScore":5} leaves mask0 at -1, so the else branch runs and scoreLabel
        // becomes "". An explicit "scoreLabel":null clears the bit and keeps null.
        return if (mask0 == 0xfffffffe.toInt()) {
            LoyaltyCardScore(
                    scoreLabel = scoreLabel,
                    monetaryScore = monetaryScore,
                    recencyScore = recencyScore,
                    frequencyScore = frequencyScore,
                    totalScore = totalScore
            )
        } else {
            val localConstructor: Constructor<LoyaltyCardScore> = this.constructorRef ?:
            LoyaltyCardScore::class.java.getDeclaredConstructor(String::class.java,
                    Float::class.javaObjectType, Float::class.javaObjectType,
                    Float::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also {
                this.constructorRef = it
            }
            // The trailing null fills the DefaultConstructorMarker slot, and the set bits in mask0
            // tell the constructor which parameters take their declared defaults.
            localConstructor.newInstance(scoreLabel, monetaryScore, recencyScore, frequencyScore,
                    totalScore, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LoyaltyCardScore?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("scoreLabel")
        stringAdapter.toJson(writer, value.scoreLabel)
        writer.name("monetaryScore")
        floatAdapter.toJson(writer, value.monetaryScore)
        writer.name("recencyScore")
        floatAdapter.toJson(writer, value.recencyScore)
        writer.name("frequencyScore")
        floatAdapter.toJson(writer, value.frequencyScore)
        writer.name("totalScore")
        intAdapter.toJson(writer, value.totalScore)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoyaltyCardScore)"
}
