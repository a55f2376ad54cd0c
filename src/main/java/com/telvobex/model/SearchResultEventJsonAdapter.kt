/*
 * Converts SearchResultEvent to and from JSON with Moshi, using one adapter per field type, each
 * created once from the Moshi instance. fromJson reads keys in any order and matches them against
 * options by index. For each present property that has a default value, it clears a bit in mask0.
 * When all six defaulted properties appeared, it calls the primary constructor. Otherwise it calls
 * the Kotlin synthetic default constructor, found by reflection and cached in constructorRef,
 * which fills in the defaults for bits still set; toJson writes all eight keys in a fixed order.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("OPT_IN_USAGE")
internal class SearchResultEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchResultEvent>() {
    /**
     * Option indexes 0 to 7 are both the case labels in fromJson and the bit positions in mask0,
     * so reordering these names changes both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mailingSpecificId",
        "customProperties", "specificId", "payload", "eventType", "mailingCategoryId", "categoryId",
        "eventDate")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "mailingSpecificId")

    private val nullableArrayOfCustomEventPropertyAdapter:
        JsonAdapter<Array<CustomEventProperty>?> =
        moshi.adapter(Types.arrayOf(CustomEventProperty::class.java), emptySet(), "customProperties")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "eventDate")

    /**
     * Holds the cached reflective constructor; it is volatile so that a value written by one
     * thread is visible to others, and concurrent first calls only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchResultEvent>? = null

    override fun fromJson(reader: JsonReader): SearchResultEvent {
        var mailingSpecificId: String? = null
        var customProperties: Array<CustomEventProperty>? = null
        var specificId: String? = null
        var payload: String? = null
        var eventType: String? = null
        var mailingCategoryId: String? = null
        var categoryId: String? = null
        var eventDate: Int? = null
        // All bits start set, which means "use default". A bit is cleared when its property is
        // read, even if the JSON value is null, so an explicit null mailingSpecificId gives null
        // instead of the empty string.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mailingSpecificId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                // customProperties and eventDate have no default, so they clear no bit and stay
                // null when absent.
                1 -> customProperties = nullableArrayOfCustomEventPropertyAdapter.fromJson(reader)
                2 -> {
                    specificId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    payload = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    eventType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    mailingCategoryId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    categoryId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> eventDate = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Every property with a default was present, so the primary constructor can be used directly.
        return if (mask0 == 0xfffffF82.toInt()) {
            SearchResultEvent(
                mailingSpecificId = mailingSpecificId,
                customProperties = customProperties,
                specificId = specificId,
                payload = payload,
                eventType = eventType,
                mailingCategoryId = mailingCategoryId,
                categoryId = categoryId,
                eventDate = eventDate
            )
        } else {
            // The signature is the eight property types in declaration order, then the int mask
            // and the marker type; newInstance passes null for the marker.
            val localConstructor = constructorRef ?:
            SearchResultEvent::class.java.getDeclaredConstructor(String::class.java,
                Array<CustomEventProperty>::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            localConstructor.newInstance(
                mailingSpecificId,
                customProperties,
                specificId,
                payload,
                eventType,
                mailingCategoryId,
                categoryId,
                eventDate,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchResultEvent?) {
        if (value_ == null) {
            // Null events are rejected here; callers that need null support wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields are still handed to the writer, and its serializeNulls setting decides
        // whether the name and a null appear in the output.
        writer.name("mailingSpecificId")
        stringAdapter.toJson(writer, value_.mailingSpecificId)
        writer.name("customProperties")
        nullableArrayOfCustomEventPropertyAdapter.toJson(writer, value_.customProperties)
        writer.name("specificId")
        stringAdapter.toJson(writer, value_.specificId)
        writer.name("payload")
        stringAdapter.toJson(writer, value_.payload)
        writer.name("eventType")
        stringAdapter.toJson(writer, value_.eventType)
        writer.name("mailingCategoryId")
        stringAdapter.toJson(writer, value_.mailingCategoryId)
        writer.name("categoryId")
        stringAdapter.toJson(writer, value_.categoryId)
        writer.name("eventDate")
        nullableIntAdapter.toJson(writer, value_.eventDate)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("SearchResultEvent").append(')')
    }
}
