/*
 * Converts ScanItem to and from JSON for Moshi. fromJson walks the object's keys, storing each
 * recognized value in a local and skipping anything else, then builds the ScanItem after the
 * object ends. toJson writes the nine keys in a fixed order. No key is required and none has a
 * default, so there is no missing-property check or mask path, and an empty object {} yields a
 * ScanItem of nine nulls.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ScanItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScanItem>() {
    /**
     * A name's position in this list is the index selectName returns, and it must match the when
     * branches 0 through 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("CurrentEffectiveThruDate",
            "CurrentPrice",
            "CurrentPriceMultiple",
            "GroupName",
            "ItemDescription",
            "RegularPrice",
            "RegularPriceMultiple",
            "Store",
            "UPC")

    /**
     * One nullable String adapter is shared by all nine fields; its name argument only labels error
     * messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "currentEffectiveThruDate")

    override fun toString(): String = "GeneratedJsonAdapter(ScanItem)"

    override fun fromJson(reader: JsonReader): ScanItem {
        // Every local starts null, so an absent key and an explicit JSON null both end up as null
        // on the result.
        var currentEffectiveThruDate: String? = null
        var currentPrice: String? = null
        var currentPriceMultiple: String? = null
        var groupName: String? = null
        var itemDescription: String? = null
        var regularPrice: String? = null
        var regularPriceMultiple: String? = null
        var store: String? = null
        var upc: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value, because each branch overwrites its local.
            when (reader.selectName(options)) {
                0 -> currentEffectiveThruDate = nullableStringAdapter.fromJson(reader)
                1 -> currentPrice = nullableStringAdapter.fromJson(reader)
                2 -> currentPriceMultiple = nullableStringAdapter.fromJson(reader)
                3 -> groupName = nullableStringAdapter.fromJson(reader)
                4 -> itemDescription = nullableStringAdapter.fromJson(reader)
                5 -> regularPrice = nullableStringAdapter.fromJson(reader)
                6 -> regularPriceMultiple = nullableStringAdapter.fromJson(reader)
                7 -> store = nullableStringAdapter.fromJson(reader)
                8 -> upc = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the entire value, nested structures included, and leaves
                    // the reader at the next name or at the end of the object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ScanItem(
                currentEffectiveThruDate = currentEffectiveThruDate,
                currentPrice = currentPrice,
                currentPriceMultiple = currentPriceMultiple,
                groupName = groupName,
                itemDescription = itemDescription,
                regularPrice = regularPrice,
                regularPriceMultiple = regularPriceMultiple,
                store = store,
                upc = upc
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScanItem?) {
        // A null ScanItem is refused instead of being written as JSON null, and the message points
        // callers to nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // When the writer's serializeNulls is off, which is Moshi's default, a null property drops
        // its key. For example, a ScanItem with only upc "123" set writes {"UPC":"123"}.
        writer.name("CurrentEffectiveThruDate")
        nullableStringAdapter.toJson(writer, value_.currentEffectiveThruDate)
        writer.name("CurrentPrice")
        nullableStringAdapter.toJson(writer, value_.currentPrice)
        writer.name("CurrentPriceMultiple")
        nullableStringAdapter.toJson(writer, value_.currentPriceMultiple)
        writer.name("GroupName")
        nullableStringAdapter.toJson(writer, value_.groupName)
        writer.name("ItemDescription")
        nullableStringAdapter.toJson(writer, value_.itemDescription)
        writer.name("RegularPrice")
        nullableStringAdapter.toJson(writer, value_.regularPrice)
        writer.name("RegularPriceMultiple")
        nullableStringAdapter.toJson(writer, value_.regularPriceMultiple)
        writer.name("Store")
        nullableStringAdapter.toJson(writer, value_.store)
        writer.name("UPC")
        nullableStringAdapter.toJson(writer, value_.upc)
        writer.endObject()
    }
}
