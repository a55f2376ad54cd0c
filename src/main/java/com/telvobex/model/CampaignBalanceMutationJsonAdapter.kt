/*
 * Converts CampaignBalanceMutation to and from JSON objects with eighteen named properties,
 * handing each value to a shared per-type adapter taken from the supplied Moshi. Reading fills one
 * local per property and tracks, in an int bitmask, which defaulted parameters were seen. It then
 * calls either the plain constructor or the Kotlin defaults constructor, which is found by
 * reflection and cached in constructorRef. Writing emits every property in the same fixed order.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CampaignBalanceMutationJsonAdapter(moshi: Moshi) : JsonAdapter<CampaignBalanceMutation>() {

    /**
     * selectName returns a name's position in this list, so this order fixes both the branch
     * numbers in fromJson and the bit that each defaulted property clears.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("campaignUUID", "amount", "campaignRevisionUUID", "skuUnitPrice",
                       "skuAmount", "childCard", "skuUnitDiscount", "campaignResultUUID",
                       "isDiscount", "balanceExpiration", "campaignConditionUUID",
                       "balanceActiveDate", "balanceType", "balanceCode", "sku", "skuSequencedId",
                       "campaignRuleUUID", "campaignDescriptiveName")

    /**
     * Each adapter is shared by every property of its value type; the property name passed here
     * only labels the adapter in error reports.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
                                                                    "campaignUUID")

    /**
     * Boxed classes (javaObjectType) are requested so these adapters accept and produce null,
     * matching the nullable properties.
     */
    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
                                                                  emptySet(), "amount")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
                                                                      emptySet(), "childCard")

    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
                                                                    emptySet(),
                                                                    "balanceExpiration")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
                                                                  emptySet(), "skuSequencedId")

    /**
     * Caches the reflective defaults constructor; concurrent first calls may each look it up and
     * store an equal result.
     */
    @Volatile
    private var constructorRef: Constructor<CampaignBalanceMutation>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("CampaignBalanceMutation").append(')')
    }

    /**
     * Unknown names are skipped and a repeated name keeps its last value. An explicit JSON null
     * for a defaulted property still clears its bit, so null is passed instead of the default.
     */
    override fun fromJson(reader: JsonReader): CampaignBalanceMutation {
        // bits left set mark defaulted parameters that were missing from the JSON
        var mask0 = -1
        var campaignUUID: String? = null
        var amount: Float? = null
        var campaignRevisionUUID: String? = null
        var skuUnitPrice: Float? = null
        var skuAmount: Float? = null
        var childCard: Boolean? = null
        var skuUnitDiscount: Float? = null
        var campaignResultUUID: String? = null
        var isDiscount: Boolean? = null
        var balanceExpiration: Double? = null
        var campaignConditionUUID: String? = null
        var balanceActiveDate: Double? = null
        var balanceType: String? = null
        var balanceCode: String? = null
        var sku: String? = null
        var skuSequencedId: Int? = null
        var campaignRuleUUID: String? = null
        var campaignDescriptiveName: String? = null

        // beginObject fails if the next token is not an object, so an array or a primitive is
        // rejected before any property is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    campaignUUID = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                // Properties without a default leave mask0 untouched; when they are absent they
                // are passed to the constructor as null.
                1 -> amount = floatAdapter.fromJson(reader)
                2 -> {
                    campaignRevisionUUID = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> skuUnitPrice = floatAdapter.fromJson(reader)
                4 -> skuAmount = floatAdapter.fromJson(reader)
                5 -> childCard = booleanAdapter.fromJson(reader)
                6 -> skuUnitDiscount = floatAdapter.fromJson(reader)
                7 -> {
                    campaignResultUUID = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> isDiscount = booleanAdapter.fromJson(reader)
                9 -> balanceExpiration = doubleAdapter.fromJson(reader)
                10 -> {
                    campaignConditionUUID = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> balanceActiveDate = doubleAdapter.fromJson(reader)
                12 -> {
                    balanceType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    balanceCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    sku = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> skuSequencedId = integerAdapter.fromJson(reader)
                16 -> {
                    campaignRuleUUID = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    campaignDescriptiveName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                -1 -> {
                    // selectName gave -1 for a name not in options, so both the name and its whole
                    // value are consumed to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that an enclosing adapter continues after this object.
        reader.endObject()
        // -226438 is -1 with bits 0, 2, 7, 10, 12, 13, 14, 16 and 17 cleared. Those are the nine
        // string properties that clear bits, so equality means all of them were present and no
        // default is needed.
        if (mask0 == -226438) {
            return CampaignBalanceMutation(campaignUUID, amount, campaignRevisionUUID, skuUnitPrice,
                                           skuAmount, childCard, skuUnitDiscount, campaignResultUUID,
                                           isDiscount, balanceExpiration, campaignConditionUUID,
                                           balanceActiveDate, balanceType, balanceCode, sku,
                                           skuSequencedId, campaignRuleUUID, campaignDescriptiveName)
        } else {
            // Example: if only sku is absent, bit 14 stays set and mask0 is -226438 + 16384 =
            // -210054, so this path runs and sku gets its declared default. The signature is the
            // eighteen boxed parameter types plus the int mask and the DefaultConstructorMarker
            // that Kotlin adds for default arguments.
            val localConstructor: Constructor<CampaignBalanceMutation> = this.constructorRef
                    ?: CampaignBalanceMutation::class.java.getDeclaredConstructor(String::class.java,
                            Float::class.javaObjectType, String::class.java, Float::class.javaObjectType,
                            Float::class.javaObjectType, Boolean::class.javaObjectType,
                            Float::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
                            Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
                            String::class.java, String::class.java, String::class.java,
                            Int::class.javaObjectType, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The mask tells the constructor which parameters to replace with their defaults; the
            // trailing marker argument is passed as null.
            return localConstructor.newInstance(campaignUUID, amount, campaignRevisionUUID, skuUnitPrice,
                                                skuAmount, childCard, skuUnitDiscount, campaignResultUUID,
                                                isDiscount, balanceExpiration, campaignConditionUUID,
                                                balanceActiveDate, balanceType, balanceCode, sku,
                                                skuSequencedId, campaignRuleUUID, campaignDescriptiveName,
                                                mask0, null)
        }
    }

    /**
     * Names are written in options order. A null property value is still handed to its type
     * adapter, and whether that name appears in the output then depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: CampaignBalanceMutation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("campaignUUID")
        stringAdapter.toJson(writer, value_.campaignUUID)
        writer.name("amount")
        floatAdapter.toJson(writer, value_.amount)
        writer.name("campaignRevisionUUID")
        stringAdapter.toJson(writer, value_.campaignRevisionUUID)
        writer.name("skuUnitPrice")
        floatAdapter.toJson(writer, value_.skuUnitPrice)
        writer.name("skuAmount")
        floatAdapter.toJson(writer, value_.skuAmount)
        writer.name("childCard")
        booleanAdapter.toJson(writer, value_.childCard)
        writer.name("skuUnitDiscount")
        floatAdapter.toJson(writer, value_.skuUnitDiscount)
        writer.name("campaignResultUUID")
        stringAdapter.toJson(writer, value_.campaignResultUUID)
        writer.name("isDiscount")
        booleanAdapter.toJson(writer, value_.isDiscount)
        writer.name("balanceExpiration")
        doubleAdapter.toJson(writer, value_.balanceExpiration)
        writer.name("campaignConditionUUID")
        stringAdapter.toJson(writer, value_.campaignConditionUUID)
        writer.name("balanceActiveDate")
        doubleAdapter.toJson(writer, value_.balanceActiveDate)
        writer.name("balanceType")
        stringAdapter.toJson(writer, value_.balanceType)
        writer.name("balanceCode")
        stringAdapter.toJson(writer, value_.balanceCode)
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.name("skuSequencedId")
        integerAdapter.toJson(writer, value_.skuSequencedId)
        writer.name("campaignRuleUUID")
        stringAdapter.toJson(writer, value_.campaignRuleUUID)
        writer.name("campaignDescriptiveName")
        stringAdapter.toJson(writer, value_.campaignDescriptiveName)
        writer.endObject()
    }
}
