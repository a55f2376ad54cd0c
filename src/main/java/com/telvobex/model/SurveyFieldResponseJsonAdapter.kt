/*
 * Converts SurveyFieldResponse values to and from JSON objects. fromJson reads keys in any order
 * into locals and uses a bit mask to track which of the four defaulted string properties it saw.
 * When all four appeared, it calls the plain constructor. Otherwise it calls, through reflection,
 * the Kotlin default-arguments constructor so the absent ones get their empty-string default.
 * toJson writes all twelve keys in a fixed order.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SurveyFieldResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SurveyFieldResponse>() {
    /**
     * The order of these keys fixes the indexes that selectName returns, so reordering them means
     * renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dataValue",
        "numericalValue", "enumDisplayOptions", "stringValue", "stringValues", "enumOptions",
        "fieldName", "displayName", "stringValueDisplay", "boolValue", "numericalValues",
        "stringValuesDisplay")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "dataValue")

    /**
     * Shared by enumDisplayOptions, stringValues, enumOptions and stringValuesDisplay.
     */
    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
        moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "enumDisplayOptions")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "stringValue")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "boolValue")

    /**
     * Uses the boxed Integer element type because Array<Int> is stored on the JVM as Integer[].
     */
    private val nullableArrayOfIntAdapter: JsonAdapter<Array<Int>?> =
        moshi.adapter(Types.arrayOf(Int::class.javaObjectType), emptySet(), "numericalValues")

    /**
     * Caches the reflectively found constructor; Volatile makes a value stored by one thread
     * visible to the others, and until it is set each call repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SurveyFieldResponse>? = null

    /**
     * Fails if the next token is not an object, and any key that is never read leaves its local
     * null.
     */
    override fun fromJson(reader: JsonReader): SurveyFieldResponse {
        reader.beginObject()
        var dataValue: Int? = null
        var numericalValue: Int? = null
        var enumDisplayOptions: Array<String>? = null
        var stringValue: String? = null
        var stringValues: Array<String>? = null
        var enumOptions: Array<String>? = null
        var fieldName: String? = null
        var displayName: String? = null
        var stringValueDisplay: String? = null
        var boolValue: Boolean? = null
        var numericalValues: Array<Int>? = null
        var stringValuesDisplay: Array<String>? = null
        // Starts with every bit set, and reading a defaulted key clears the bit at that property's
        // constructor position: stringValue 3, fieldName 6, displayName 7, stringValueDisplay 8.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> dataValue = nullableIntAdapter.fromJson(reader)
                1 -> numericalValue = nullableIntAdapter.fromJson(reader)
                2 -> enumDisplayOptions = nullableArrayOfStringAdapter.fromJson(reader)
                3 -> {
                    stringValue = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // keeps stringValue null rather than taking the empty-string default.
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> stringValues = nullableArrayOfStringAdapter.fromJson(reader)
                5 -> enumOptions = nullableArrayOfStringAdapter.fromJson(reader)
                6 -> {
                    fieldName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    stringValueDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> boolValue = nullableBooleanAdapter.fromJson(reader)
                10 -> numericalValues = nullableArrayOfIntAdapter.fromJson(reader)
                11 -> stringValuesDisplay = nullableArrayOfStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // 0xFFFFFE37 is -1 with bits 3, 6, 7 and 8 cleared, which happens only when all four
        // defaulted keys appeared, so every argument is known.
        if (mask0 == 0xFFFFFE37.toInt()) {
            return SurveyFieldResponse(
                dataValue = dataValue,
                numericalValue = numericalValue,
                enumDisplayOptions = enumDisplayOptions,
                stringValue = stringValue,
                stringValues = stringValues,
                enumOptions = enumOptions,
                fieldName = fieldName,
                displayName = displayName,
                stringValueDisplay = stringValueDisplay,
                boolValue = boolValue,
                numericalValues = numericalValues,
                stringValuesDisplay = stringValuesDisplay
            )
        } else {
            // The parameter list is the twelve property types followed by an Int mask and the
            // marker type.
            val localConstructor: Constructor<SurveyFieldResponse> =
                this.constructorRef ?: SurveyFieldResponse::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Array<String>::class.java,
                    String::class.java,
                    Array<String>::class.java,
                    Array<String>::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Array<Int>::class.java,
                    Array<String>::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Set bits make parameters that have a default use it. For example, JSON containing
            // only fieldName leaves mask0 at 0xFFFFFFBF: bits 3, 7 and 8 stay set, so stringValue,
            // displayName and stringValueDisplay become empty strings. The trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(
                dataValue,
                numericalValue,
                enumDisplayOptions,
                stringValue,
                stringValues,
                enumOptions,
                fieldName,
                displayName,
                stringValueDisplay,
                boolValue,
                numericalValues,
                stringValuesDisplay,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected rather than written as JSON null, and null properties are passed to
     * the writer, whose serializeNulls setting decides whether their keys appear.
     */
    override fun toJson(writer: JsonWriter, value: SurveyFieldResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dataValue")
        nullableIntAdapter.toJson(writer, value.dataValue)
        writer.name("numericalValue")
        nullableIntAdapter.toJson(writer, value.numericalValue)
        writer.name("enumDisplayOptions")
        nullableArrayOfStringAdapter.toJson(writer, value.enumDisplayOptions)
        writer.name("stringValue")
        nullableStringAdapter.toJson(writer, value.stringValue)
        writer.name("stringValues")
        nullableArrayOfStringAdapter.toJson(writer, value.stringValues)
        writer.name("enumOptions")
        nullableArrayOfStringAdapter.toJson(writer, value.enumOptions)
        writer.name("fieldName")
        nullableStringAdapter.toJson(writer, value.fieldName)
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("stringValueDisplay")
        nullableStringAdapter.toJson(writer, value.stringValueDisplay)
        writer.name("boolValue")
        nullableBooleanAdapter.toJson(writer, value.boolValue)
        writer.name("numericalValues")
        nullableArrayOfIntAdapter.toJson(writer, value.numericalValues)
        writer.name("stringValuesDisplay")
        nullableArrayOfStringAdapter.toJson(writer, value.stringValuesDisplay)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SurveyFieldResponse").append(')')
    }
}
