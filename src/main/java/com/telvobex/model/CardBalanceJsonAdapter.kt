/*
 * Converts CardBalance to and from a four-property JSON object through per-type adapters from the
 * supplied Moshi. fromJson collects the values into locals and records in a bitmask whether
 * balanceType, the only defaulted property, was read. That mask decides between the direct
 * constructor and a cached reflective defaults constructor. toJson writes all four properties in
 * options order.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardBalanceJsonAdapter(moshi: Moshi) : JsonAdapter<CardBalance>() {

    /**
     * Positions 0 to 3 in this list are the branch numbers in fromJson; balanceType is position 2
     * and so owns bit 2 of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "scale", "balanceType", "isHold")

    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
                                                                    emptySet(), "amount")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
                                                                  emptySet(), "scale")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
                                                                   "balanceType")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
                                                                      emptySet(), "isHold")

    /**
     * Reflective defaults constructor, looked up on the first read that lacks balanceType and
     * reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<CardBalance>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CardBalance").append(')')
    }

    override fun fromJson(reader: JsonReader): CardBalance {
        // bits left set mark defaulted parameters that were missing from the JSON
        var mask0 = -1
        var amount: Double? = null
        var scale: Int? = null
        var balanceType: String? = null
        var isHold: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> amount = doubleAdapter.fromJson(reader)
                1 -> scale = integerAdapter.fromJson(reader)
                // An explicit JSON null also clears the bit, so the result holds null rather than
                // the empty-string default.
                2 -> {
                    balanceType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> isHold = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -5 is -1 with only bit 2 cleared, meaning balanceType was present. If it was absent,
        // mask0 stays -1, the else branch runs, and CardBalance receives its default empty string.
        if (mask0 == -5) {
            return CardBalance(amount, scale, balanceType, isHold)
        } else {
            val localConstructor: Constructor<CardBalance> = this.constructorRef
                    ?: CardBalance::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                            Int::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // amount, scale and isHold have no defaults, so any of them that are missing are
            // passed as null.
            return localConstructor.newInstance(amount, scale, balanceType, isHold, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CardBalance?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("scale")
        integerAdapter.toJson(writer, value_.scale)
        writer.name("balanceType")
        stringAdapter.toJson(writer, value_.balanceType)
        writer.name("isHold")
        booleanAdapter.toJson(writer, value_.isHold)
        writer.endObject()
    }
}
