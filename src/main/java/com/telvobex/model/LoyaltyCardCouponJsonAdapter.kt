/*
 * Converts LoyaltyCardCoupon objects to and from JSON objects through Moshi. fromJson matches each
 * key against options and reads its value with the shared string or float adapter. It also clears
 * a bit in a mask for each of seven tracked keys. When all seven were read, it calls the ordinary
 * constructor; otherwise it calls the default-argument constructor, which it finds by reflection
 * once and caches. toJson writes all nine keys in the order of options, so its output reads back
 * through fromJson.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoyaltyCardCouponJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoyaltyCardCoupon>() {
    /**
     * The position of each name here is the case number selectName returns in fromJson, so
     * reordering or inserting names means renumbering those cases as well.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "redemptionDate",
            "couponValueType",
            "issuedDate",
            "firstIssuanceAmount",
            "description",
            "couponId",
            "promotionId",
            "couponValue",
            "expirationDate",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "redemptionDate")

    private val floatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "firstIssuanceAmount")

    /**
     * Filled the first time fromJson needs the fallback path and reused after that; two threads
     * arriving together may each look it up, and either stored result serves later calls.
     */
    @Volatile
    private var cachedConstructor: Constructor<LoyaltyCardCoupon>? = null

    override fun fromJson(reader: JsonReader): LoyaltyCardCoupon {
        // A bit cleared in the mask marks a value read from JSON instead of its default.
        var mask = -1
        var redemptionDate: String? = null
        var couponValueType: String? = null
        var issuedDate: String? = null
        var firstIssuanceAmount: Float? = null
        var description: String? = null
        var couponId: String? = null
        var promotionId: String? = null
        var couponValue: Float? = null
        var expirationDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched name gives -1 and is left unconsumed, so both the name and its value
            // must be skipped; a repeated key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    redemptionDate = this.stringAdapter.fromJson(reader)
                    // Bit n stands for constructor parameter n, so redemptionDate (parameter 0)
                    // clears 0x01 and expirationDate (parameter 8) clears 0x100; whatever is read,
                    // null included, then replaces the default.
                    mask = mask and 0x01.inv()
                }

                1 -> {
                    couponValueType = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }

                2 -> {
                    issuedDate = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }

                3 -> {
                    // This case and couponValue clear no bit, so bits 0x08 and 0x80 stay set in
                    // every run, and the comparison below expects them set.
                    firstIssuanceAmount = this.floatAdapter.fromJson(reader)
                }

                4 -> {
                    description = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    couponId = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    promotionId = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    couponValue = this.floatAdapter.fromJson(reader)
                }

                8 -> {
                    expirationDate = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // -376 is -1 with 0x01, 0x02, 0x04, 0x10, 0x20, 0x40 and 0x100 cleared (together 0x177,
        // which is 375), so this branch runs only when all seven tracked keys were present.
        if (mask == -376) {
            return LoyaltyCardCoupon(
                redemptionDate,
                couponValueType,
                issuedDate,
                firstIssuanceAmount,
                description,
                couponId,
                promotionId,
                couponValue,
                expirationDate,
            )
        } else {
            // The parameter list is the nine property types in constructor order, then the Int
            // mask and the marker type; it must match LoyaltyCardCoupon's constructor exactly or
            // the lookup throws.
            val constructor: Constructor<LoyaltyCardCoupon> = this.cachedConstructor ?:
                    LoyaltyCardCoupon::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java,
                        Float::class.javaObjectType, String::class.java, String::class.java,
                        String::class.java, Float::class.javaObjectType, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.cachedConstructor = it }
            // Set bits make the constructor use defaults for those parameters instead of the nulls
            // held in the locals; the marker slot takes null.
            return constructor.newInstance(
                redemptionDate, couponValueType, issuedDate, firstIssuanceAmount,
                description, couponId, promotionId, couponValue, expirationDate,
                mask, null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LoyaltyCardCoupon?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The null check runs before beginObject, so a null value leaves the writer untouched.
        writer.beginObject()
        writer.name("redemptionDate")
        this.stringAdapter.toJson(writer, value.redemptionDate)
        writer.name("couponValueType")
        this.stringAdapter.toJson(writer, value.couponValueType)
        writer.name("issuedDate")
        this.stringAdapter.toJson(writer, value.issuedDate)
        writer.name("firstIssuanceAmount")
        this.floatAdapter.toJson(writer, value.firstIssuanceAmount)
        writer.name("description")
        this.stringAdapter.toJson(writer, value.description)
        writer.name("couponId")
        this.stringAdapter.toJson(writer, value.couponId)
        writer.name("promotionId")
        this.stringAdapter.toJson(writer, value.promotionId)
        writer.name("couponValue")
        this.floatAdapter.toJson(writer, value.couponValue)
        writer.name("expirationDate")
        this.stringAdapter.toJson(writer, value.expirationDate)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "LoyaltyCardCoupon" + ")"
    }
}
