/*
 * Converts SurveyResponse to and from a JSON object with four keys. It uses one String adapter for
 * surveyId, instancedId and displayName, and an array adapter for fieldResponses. fromJson records
 * in a bitmask which of the three String keys it read. If all three were read, it calls the
 * ordinary constructor. Otherwise it calls Kotlin's default-arguments constructor, which it finds
 * by reflection, caches, and passes the mask to.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SurveyResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SurveyResponse>() {
    /**
     * selectName returns an index into this list, and the when branches in fromJson switch on that
     * index, so the order here must match those branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("surveyId", "instancedId", "fieldResponses", "displayName")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "surveyId")

    private val fieldResponsesAdapter: JsonAdapter<Array<SurveyFieldResponse>?> = moshi.adapter(Types.arrayOf(SurveyFieldResponse::class.java), emptySet(), "fieldResponses")

    @Volatile
    private var constructorRef: Constructor<SurveyResponse>? = null

    override fun fromJson(reader: JsonReader): SurveyResponse {
        var surveyId: String? = null
        var instancedId: String? = null
        var fieldResponses: Array<SurveyFieldResponse>? = null
        var displayName: String? = null
        // All bits start set. Reading surveyId, instancedId or displayName clears bit 0x1, 0x2 or
        // 0x8 respectively. The fieldResponses branch never touches bit 0x4.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 ->
                    {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                0 ->
                    {
                        surveyId = stringAdapter.fromJson(reader)
                        // The bit is cleared even when the value read is null, so an explicit JSON
                        // null reaches the constructor as null and is not left to the defaults
                        // path.
                        mask0 = mask0 and 0x1.inv()
                    }
                1 ->
                    {
                        instancedId = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x2.inv()
                    }
                2 -> fieldResponses = fieldResponsesAdapter.fromJson(reader)
                3 ->
                    {
                        displayName = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x8.inv()
                    }
                else -> {}
            }
        }
        reader.endObject()
        // 0xfffffff4 is -1 with bits 0x1, 0x2 and 0x8 cleared, meaning all three String keys were
        // read. For example, JSON missing only displayName leaves 0xfffffffc, so the reflective
        // branch runs.
        return if (mask0 == 0xfffffff4.toInt()) {
            SurveyResponse(
                surveyId = surveyId,
                instancedId = instancedId,
                fieldResponses = fieldResponses,
                displayName = displayName,
            )
        } else {
            // The parameter types must match the constructor's order exactly, followed by the Int
            // mask and the marker, or getDeclaredConstructor throws NoSuchMethodException. The
            // result is cached after the first lookup.
            val localConstructor: Constructor<SurveyResponse> = this.constructorRef ?: SurveyResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Array<SurveyFieldResponse>::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    this.constructorRef = it
                }

            // The synthetic constructor applies defaults for the fields still flagged in the mask
            localConstructor.newInstance(
                surveyId,
                instancedId,
                fieldResponses,
                displayName,
                mask0,
                // DefaultConstructorMarker
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SurveyResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written on each call, in the same order as options. A null property is
        // handed to its delegate adapter as null.
        writer.beginObject()
        writer.name("surveyId")
        stringAdapter.toJson(
            writer,
            value_.surveyId,
        )

        writer.name("instancedId")
        stringAdapter.toJson(
            writer,
            value_.instancedId,
        )

        writer.name("fieldResponses")
        fieldResponsesAdapter.toJson(
            writer,
            value_.fieldResponses,
        )

        writer.name("displayName")
        stringAdapter.toJson(
            writer,
            value_.displayName,
        )

        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("SurveyResponse")
            append(')')
        }
}
