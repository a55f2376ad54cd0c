/*
 * Converts ThirdPartyCardProperty to and from a JSON object with eleven keys. It delegates to one
 * String adapter, one Boolean adapter and one ThirdPartyCategory array adapter. fromJson accepts
 * keys in any order, skips unknown keys, and records in mask0 which of the six String properties
 * with an empty-string default it read. If all six were read, it calls the primary constructor.
 * Otherwise it calls the default-arguments constructor, found by reflection and cached in
 * constructorRef, so that missing Strings become "". toJson always writes all eleven keys.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThirdPartyCardPropertyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ThirdPartyCardProperty>() {
    /**
     * selectName returns the position of a key in this list. That position is also the property's
     * constructor index and its mask bit: index i is bit 1 shl i.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("thirdParty", "optInConfirmed", "payload", "mobileOperatorId", "optIn",
                                                                    "cause", "customData", "categories", "preventReOptIn", "optInConfirmationRequired", "username")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "thirdParty")

    /**
     * javaObjectType selects the boxed Boolean type, which matches the Boolean? properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "optInConfirmed")

    private val categoriesAdapter: JsonAdapter<Array<ThirdPartyCategory>?> = moshi.adapter(Types.arrayOf(ThirdPartyCategory::class.java), emptySet(),
                                                                                            "categories")

    @Volatile
    private var constructorRef: Constructor<ThirdPartyCardProperty>? = null

    override fun fromJson(reader: JsonReader): ThirdPartyCardProperty {
        var thirdParty: String? = null
        var optInConfirmed: Boolean? = null
        var payload: String? = null
        var mobileOperatorId: String? = null
        var optIn: Boolean? = null
        var cause: String? = null
        var customData: String? = null
        var categories: Array<ThirdPartyCategory>? = null
        var preventReOptIn: Boolean? = null
        var optInConfirmationRequired: Boolean? = null
        var username: String? = null
        // All bits start set. Only the six String branches clear their bit, at positions 0, 2, 3,
        // 5, 6 and 10. The Boolean and categories branches leave the mask alone, so a missing one
        // of those is simply passed as null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 ->
                    {
                        // Unknown name, skip it.
                        reader.skipName()
                        // Skipping both the name and the value consumes the whole unknown entry,
                        // which keeps the loop aligned on the next name.
                        reader.skipValue()
                    }
                0 ->
                    {
                        thirdParty = stringAdapter.fromJson(reader)
                        // The bit is cleared even if the read yields null, so an explicit null is
                        // kept instead of being replaced by "".
                        mask0 = mask0 and 0x1.inv()
                    }
                1 -> optInConfirmed = booleanAdapter.fromJson(reader)
                2 ->
                    {
                        payload = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x4.inv()
                    }
                3 ->
                    {
                        mobileOperatorId = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x8.inv()
                    }
                4 -> optIn = booleanAdapter.fromJson(reader)
                5 ->
                    {
                        cause = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x20.inv()
                    }
                6 ->
                    {
                        customData = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x40.inv()
                    }
                7 -> categories = categoriesAdapter.fromJson(reader)
                8 -> preventReOptIn = booleanAdapter.fromJson(reader)
                9 -> optInConfirmationRequired = booleanAdapter.fromJson(reader)
                10 ->
                    {
                        username = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x400.inv()
                    }
                else -> {}
            }
        }
        reader.endObject()
        // 0xfffffb92 is -1 with bits 0x1, 0x4, 0x8, 0x20, 0x40 and 0x400 cleared, which together
        // make 0x46d. It means every String key was present. For example, JSON holding only
        // username and optIn gives 0xfffffbff, so the reflective path runs and the other five
        // Strings get "".
        return if (mask0 == 0xfffffb92.toInt()) {
            ThirdPartyCardProperty(
                thirdParty = thirdParty,
                optInConfirmed = optInConfirmed,
                payload = payload,
                mobileOperatorId = mobileOperatorId,
                optIn = optIn,
                cause = cause,
                customData = customData,
                categories = categories,
                preventReOptIn = preventReOptIn,
                optInConfirmationRequired = optInConfirmationRequired,
                username = username,
                )
        } else {
            // The types must list the eleven properties in declaration order, using the boxed
            // Boolean for each Boolean?, then the primitive Int mask and the marker class. Adding,
            // removing or reordering a property means updating this list, options and the mask
            // bits together.
            val localConstructor: Constructor<ThirdPartyCardProperty> = this.constructorRef
                ?: ThirdPartyCardProperty::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Array<ThirdPartyCategory>::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                    .also {
                        this.constructorRef = it
                    }

            // The synthetic constructor applies defaults for the fields still flagged in the mask
            localConstructor.newInstance(
                thirdParty,
                optInConfirmed,
                payload,
                mobileOperatorId,
                optIn,
                cause,
                customData,
                categories,
                preventReOptIn,
                optInConfirmationRequired,
                username,
                mask0,
                // DefaultConstructorMarker
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ThirdPartyCardProperty?,
    ) {
        // The check runs before beginObject, so a failed call writes nothing to the writer.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options. A null property is handed to its delegate
        // adapter as null.
        writer.beginObject()
        writer.name("thirdParty")
        stringAdapter.toJson(
            writer,
            value_.thirdParty,
        )

        writer.name("optInConfirmed")
        booleanAdapter.toJson(
            writer,
            value_.optInConfirmed,
        )

        writer.name("payload")
        stringAdapter.toJson(
            writer,
            value_.payload,
        )

        writer.name("mobileOperatorId")
        stringAdapter.toJson(
            writer,
            value_.mobileOperatorId,
        )

        writer.name("optIn")
        booleanAdapter.toJson(
            writer,
            value_.optIn,
        )

        writer.name("cause")
        stringAdapter.toJson(
            writer,
            value_.cause,
        )

        writer.name("customData")
        stringAdapter.toJson(
            writer,
            value_.customData,
        )

        writer.name("categories")
        categoriesAdapter.toJson(
            writer,
            value_.categories,
        )

        writer.name("preventReOptIn")
        booleanAdapter.toJson(
            writer,
            value_.preventReOptIn,
        )

        writer.name("optInConfirmationRequired")
        booleanAdapter.toJson(
            writer,
            value_.optInConfirmationRequired,
        )

        writer.name("username")
        stringAdapter.toJson(
            writer,
            value_.username,
        )

        writer.endObject()
    }

    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("ThirdPartyCardProperty")
            append(')')
        }
}
