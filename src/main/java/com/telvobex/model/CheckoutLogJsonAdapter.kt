/*
 * Converts CheckoutLog objects to and from four-key JSON objects through Moshi. Each value goes to
 * a nullable String, Boolean or CampaignBalanceMutation array adapter, and those adapters are
 * obtained once from the Moshi instance. Writing emits every key in a fixed order. Reading accepts
 * keys in any order, skips unknown ones, and records in a bitmask whether externalReference and
 * checkoutDate were seen. When either is absent, the object is built through CheckoutLog's
 * reflective default-argument constructor, which is looked up once and cached.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CheckoutLogJsonAdapter(moshi: Moshi) : JsonAdapter<CheckoutLog>() {
    /**
     * The index order here matches the when branches in fromJson: 0 externalReference, 1 isReturn,
     * 2 checkoutDate, 3 mutations.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("externalReference", "isReturn", "checkoutDate", "mutations")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "externalReference")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isReturn")

    private val arrayOfCampaignBalanceMutationAdapter: JsonAdapter<Array<CampaignBalanceMutation>?> =
        moshi.adapter(Types.arrayOf(CampaignBalanceMutation::class.java), emptySet(), "mutations")

    /**
     * Filled on the first read that lacks a defaulted key. It is volatile so other threads see the
     * cached constructor, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CheckoutLog>? = null

    public override fun toJson(writer: JsonWriter, `value`: CheckoutLog?): Unit {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("externalReference")
        nullableStringAdapter.toJson(writer, `value`.externalReference)
        writer.name("isReturn")
        nullableBooleanAdapter.toJson(writer, `value`.isReturn)
        writer.name("checkoutDate")
        nullableStringAdapter.toJson(writer, `value`.checkoutDate)
        writer.name("mutations")
        arrayOfCampaignBalanceMutationAdapter.toJson(writer, `value`.mutations)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): CheckoutLog {
        var externalReference: String? = null
        var isReturn: Boolean? = null
        var checkoutDate: String? = null
        var mutations: Array<CampaignBalanceMutation>? = null
        // All bits start set, and a cleared bit marks a property read from JSON. Only bits 0 and 2
        // are ever cleared, so isReturn and mutations are passed as null when absent rather than
        // defaulted.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    externalReference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> isReturn = nullableBooleanAdapter.fromJson(reader)
                2 -> {
                    checkoutDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> mutations = arrayOfCampaignBalanceMutationAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -6: both defaulted properties were present, so the primary constructor can be used
        if (mask0 == -6) {
            return CheckoutLog(
                externalReference = externalReference,
                isReturn = isReturn,
                checkoutDate = checkoutDate,
                mutations = mutations,
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor
            val localConstructor: Constructor<CheckoutLog> = this.constructorRef
                ?: CheckoutLog::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Array<CampaignBalanceMutation>::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Example: JSON with only checkoutDate leaves mask0 = -1 and ~4 = -5. Bit 0 stays set,
            // so the constructor substitutes externalReference's default for the null passed here,
            // and the trailing null fills the marker parameter.
            return localConstructor.newInstance(externalReference, isReturn, checkoutDate, mutations, mask0, null)
        }
    }

    public override fun toString(): String = "GeneratedJsonAdapter(CheckoutLog)"
}
