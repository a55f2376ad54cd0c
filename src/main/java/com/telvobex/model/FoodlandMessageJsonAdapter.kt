/*
 * Converts a FoodlandMessage to and from a JSON object with Moshi, handing each value to an Int,
 * String or Boolean adapter taken once from the Moshi instance. Reading matches keys against a
 * fixed option list by index and collects the values into locals. It then builds the object
 * directly or, when any of the three boolean keys was absent, through a Kotlin defaults
 * constructor found by reflection and cached for later calls. Writing emits the same fifteen keys
 * in the same order, and the option order must stay aligned with the when branches in fromJson.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class FoodlandMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FoodlandMessage>() {
    /**
     * Position in this list is what selectName returns, so index 11 is status and index 12 is the
     * "visibile" key that feeds the visible property; reordering it means renumbering the when
     * branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "messageId", "title", "description", "startDate",
        "expirationDate", "modifiedTime", "category", "upc",
        "rewardsId", "isActive",
        "imageUrl", "status", "visibile", "isDeleted", "userId")

    /**
     * Uses the boxed Integer type, so messageId can stay null when the key is absent.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "messageId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<FoodlandMessage>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(FoodlandMessage)"
    }

    override fun fromJson(reader: JsonReader): FoodlandMessage {
        reader.beginObject()
        var messageId: Int? = null
        var title: String? = null
        var description: String? = null
        var startDate: String? = null
        var expirationDate: String? = null
        var modifiedTime: String? = null
        var category: String? = null
        var upc: String? = null
        var rewardsId: String? = null
        var isActive: String? = null
        var imageUrl: String? = null
        // These false values are only placeholders; the mask decides whether they or the class
        // defaults end up in the object.
        var status = false
        var visible = false
        var isDeleted = false
        var userId: String? = null
        // Each bit cleared marks a defaulted property that was present in the JSON
        var mask: Int = 0.inv()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its value, so extra fields in the
                    // input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // Keys without a mask bit (all but the three booleans) are left null when absent,
                // and a repeated key keeps its last value.
                0 -> messageId = integerAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> description = stringAdapter.fromJson(reader)
                3 -> startDate = stringAdapter.fromJson(reader)
                4 -> expirationDate = stringAdapter.fromJson(reader)
                5 -> modifiedTime = stringAdapter.fromJson(reader)
                6 -> category = stringAdapter.fromJson(reader)
                7 -> upc = stringAdapter.fromJson(reader)
                8 -> rewardsId = stringAdapter.fromJson(reader)
                9 -> isActive = stringAdapter.fromJson(reader)
                10 -> imageUrl = stringAdapter.fromJson(reader)
                11 -> {
                    status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status",
                        "status", reader)
                    // Bit 11 matches status's parameter position; clearing it tells the defaults
                    // constructor to keep the parsed value instead of the class default.
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    visible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "visibile",
                        "visibile", reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    isDeleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isDeleted",
                        "isDeleted", reader)
                    mask = mask and 0x2000.inv()
                }
                14 -> userId = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // 0xffffc7ff is all ones with bits 11, 12 and 13 cleared (0x800 | 0x1000 | 0x2000 =
        // 0x3800), so the direct call happens only when status, visibile and isDeleted all
        // appeared. For example, a missing isDeleted leaves 0xffffe7ff, so the reflective branch
        // runs with bit 13 set.
        return if (mask == 0xffffc7ff.toInt()) {
            FoodlandMessage(
                messageId = messageId,
                title = title,
                description = description,
                startDate = startDate,
                expirationDate = expirationDate,
                modifiedTime = modifiedTime,
                category = category,
                upc = upc,
                rewardsId = rewardsId,
                isActive = isActive,
                imageUrl = imageUrl,
                status = status,
                visible = visible,
                isDeleted = isDeleted,
                userId = userId
            )
        } else {
            // The parameter types must mirror the synthetic constructor Kotlin emits for default
            // arguments: the fifteen properties, then an Int bitmask, then the marker type.
            val localConstructor: Constructor<FoodlandMessage> = this.constructorRef ?:
                            FoodlandMessage::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker slot; each set mask bit makes the constructor use
            // the default for the matching boolean and ignore the false placeholder.
            localConstructor.newInstance(messageId, title, description, startDate,
                expirationDate, modifiedTime, category, upc, rewardsId, isActive,
                imageUrl, status, visible, isDeleted, userId, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FoodlandMessage?) {
        if (value == null) {
            // Throwing keeps this adapter non-nullable; callers that want null output must wrap it
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messageId")
        integerAdapter.toJson(writer, value.messageId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("startDate")
        stringAdapter.toJson(writer, value.startDate)
        writer.name("expirationDate")
        stringAdapter.toJson(writer, value.expirationDate)
        writer.name("modifiedTime")
        stringAdapter.toJson(writer, value.modifiedTime)
        writer.name("category")
        stringAdapter.toJson(writer, value.category)
        writer.name("upc")
        stringAdapter.toJson(writer, value.upc)
        writer.name("rewardsId")
        stringAdapter.toJson(writer, value.rewardsId)
        writer.name("isActive")
        stringAdapter.toJson(writer, value.isActive)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("status")
        booleanAdapter.toJson(writer, value.status)
        // Writes the visible property under "visibile", the same key fromJson reads, so output
        // parses back.
        writer.name("visibile")
        booleanAdapter.toJson(writer, value.visible)
        writer.name("isDeleted")
        booleanAdapter.toJson(writer, value.isDeleted)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
}
