/*
 * Reads and writes LoyaltyCardMetaData as a JSON object with five string keys through one shared
 * Moshi String adapter. fromJson clears one mask bit for each key it finds. When all five are
 * found, it calls the ordinary constructor; otherwise it uses the default-argument constructor,
 * looked up by reflection once and cached, so missing keys take the class's empty-string defaults.
 * toJson writes all five keys in the order of options.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoyaltyCardMetaDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoyaltyCardMetaData>() {
    /**
     * Each name's index is the case number handled in fromJson, so the order here and the cases
     * must agree.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "cardCurrency",
            "programType",
            "programName",
            "owningLocationName",
            "baseCurrency",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cardCurrency")

    /**
     * Filled on the first fallback call and reused; concurrent first calls may each look it up,
     * and any stored result works.
     */
    @Volatile
    private var cachedConstructor: Constructor<LoyaltyCardMetaData>? = null

    override fun fromJson(reader: JsonReader): LoyaltyCardMetaData {
        // A bit cleared in the mask marks a value read from JSON instead of its default.
        var mask = -1
        var cardCurrency: String? = null
        var programType: String? = null
        var programName: String? = null
        var owningLocationName: String? = null
        var baseCurrency: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    cardCurrency = this.stringAdapter.fromJson(reader)
                    // The bit matches the parameter position, from 0x01 for cardCurrency up to
                    // 0x10 for baseCurrency; a value read as null still clears the bit and so
                    // overrides the default.
                    mask = mask and 0x01.inv()
                }

                1 -> {
                    programType = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }

                2 -> {
                    programName = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }

                3 -> {
                    owningLocationName = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }

                4 -> {
                    baseCurrency = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits (0x1F, 31) cleared, meaning every key was read; a body
        // with only cardCurrency and baseCurrency leaves -1 with 0x11 cleared, which is -18, and
        // takes the fallback.
        if (mask == -32) {
            return LoyaltyCardMetaData(
                cardCurrency, programType, programName, owningLocationName,
                baseCurrency,
            )
        } else {
            // The types are the five String parameters, then the Int mask and the marker type,
            // matching the constructor exactly.
            val constructor: Constructor<LoyaltyCardMetaData> = this.cachedConstructor ?:
                    LoyaltyCardMetaData::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.cachedConstructor = it }
            // With mask -18, bits 0x02, 0x04 and 0x08 remain set, so programType, programName and
            // owningLocationName become empty strings instead of the nulls passed here.
            return constructor.newInstance(
                cardCurrency, programType, programName, owningLocationName, baseCurrency,
                mask, null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LoyaltyCardMetaData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The null check above runs before beginObject, so a rejected value writes nothing; the
        // keys then follow the order of options, so fromJson can read the output back.
        writer.beginObject()
        writer.name("cardCurrency")
        this.stringAdapter.toJson(writer, value.cardCurrency)
        writer.name("programType")
        this.stringAdapter.toJson(writer, value.programType)
        writer.name("programName")
        this.stringAdapter.toJson(writer, value.programName)
        writer.name("owningLocationName")
        this.stringAdapter.toJson(writer, value.owningLocationName)
        writer.name("baseCurrency")
        this.stringAdapter.toJson(writer, value.baseCurrency)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "LoyaltyCardMetaData" + ")"
    }
}
