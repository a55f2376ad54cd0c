/*
 * Converts MyReward to and from a JSON object whose capitalised keys differ from the property
 * names, using String, Int and Long adapters from Moshi. Reading accepts the keys in any order,
 * ignores unknown keys and leaves absent ones null. Writing emits all four keys in a fixed order.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MyRewardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyReward>() {
    private val options: JsonReader.Options = JsonReader.Options.of("AwardDescription",
            "ExpirationDate", "NumberOfAwardsRequired", "PLU")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "awardDescription")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "numberOfAwardsRequired")

    /**
     * PLU is read as a Long, so whole numbers beyond the Int range still fit.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "plu")

    override fun fromJson(reader: JsonReader): MyReward {
        var awardDescription: String? = null
        var expirationDate: String? = null
        var numberOfAwardsRequired: Int? = null
        var plu: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches names exactly, so a key spelled awardDescription in lowercase
            // falls to -1 and is skipped.
            when (reader.selectName(options)) {
                0 -> awardDescription = stringAdapter.fromJson(reader)
                1 -> expirationDate = stringAdapter.fromJson(reader)
                2 -> numberOfAwardsRequired = integerAdapter.fromJson(reader)
                3 -> plu = longAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional and follow the constructor order of MyReward.
        return MyReward(awardDescription, expirationDate, numberOfAwardsRequired, plu)
    }

    override fun toJson(writer: JsonWriter, value: MyReward?) {
        // A null value throws instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AwardDescription")
        stringAdapter.toJson(writer, value.awardDescription)
        writer.name("ExpirationDate")
        stringAdapter.toJson(writer, value.expirationDate)
        writer.name("NumberOfAwardsRequired")
        integerAdapter.toJson(writer, value.numberOfAwardsRequired)
        writer.name("PLU")
        longAdapter.toJson(writer, value.plu)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MyReward)"
    }
}
