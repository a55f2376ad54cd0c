/*
 * Converts LoyaltyReward to and from a JSON object with eight keys. One shared Int adapter handles
 * the three numeric fields and one String adapter handles the five text fields. Reading fills
 * local variables in whatever order the keys arrive, skips unknown keys and builds the object at
 * the end. Writing emits all eight keys in declaration order.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoyaltyRewardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoyaltyReward>() {
    /**
     * The selectName result is the position in this list, so branches 0 through 7 in fromJson
     * depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rewardId",
            "externalReferenceId", "description", "points", "rewardTypeId",
            "rewardTypeDescription", "effectiveFrom", "effectiveThru")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "rewardId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "externalReferenceId")

    /**
     * Every property is nullable and has no default, so no presence mask is kept; a missing key
     * just leaves its local at null.
     */
    override fun fromJson(reader: JsonReader): LoyaltyReward {
        var rewardId: Int? = null
        var externalReferenceId: String? = null
        var description: String? = null
        var points: Int? = null
        var rewardTypeId: Int? = null
        var rewardTypeDescription: String? = null
        var effectiveFrom: String? = null
        var effectiveThru: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> rewardId = integerAdapter.fromJson(reader)
                1 -> externalReferenceId = stringAdapter.fromJson(reader)
                2 -> description = stringAdapter.fromJson(reader)
                3 -> points = integerAdapter.fromJson(reader)
                4 -> rewardTypeId = integerAdapter.fromJson(reader)
                5 -> rewardTypeDescription = stringAdapter.fromJson(reader)
                6 -> effectiveFrom = stringAdapter.fromJson(reader)
                7 -> effectiveThru = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional, so they must follow the order of the data class constructor,
        // where several neighbours share a type and a swap would still compile.
        return LoyaltyReward(rewardId, externalReferenceId, description, points, rewardTypeId,
                rewardTypeDescription, effectiveFrom, effectiveThru)
    }

    override fun toJson(writer: JsonWriter, value: LoyaltyReward?) {
        // A null value throws here rather than being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rewardId")
        integerAdapter.toJson(writer, value.rewardId)
        writer.name("externalReferenceId")
        stringAdapter.toJson(writer, value.externalReferenceId)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("points")
        integerAdapter.toJson(writer, value.points)
        writer.name("rewardTypeId")
        integerAdapter.toJson(writer, value.rewardTypeId)
        writer.name("rewardTypeDescription")
        stringAdapter.toJson(writer, value.rewardTypeDescription)
        writer.name("effectiveFrom")
        stringAdapter.toJson(writer, value.effectiveFrom)
        writer.name("effectiveThru")
        stringAdapter.toJson(writer, value.effectiveThru)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LoyaltyReward)"
    }
}
