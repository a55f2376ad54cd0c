/*
 * Converts StoreLocation to and from JSON with Moshi, mapping storeName, storeNum and phone to
 * merchantStoreName, merchantStoreId and phoneNumber. fromJson fills local variables in any key
 * order and skips unknown keys. It also tracks in mask0 which of the three defaulted properties
 * (storeHours, services and distance) appeared. If all three did, the primary constructor is
 * called; otherwise a reflectively found synthetic default constructor, cached in constructorRef,
 * supplies their defaults. toJson writes all ten keys in a fixed order.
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
internal class StoreLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoreLocation>() {
    /**
     * Indexes 0 to 9 of these names are both the case labels in fromJson and the bit numbers in
     * mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("storeId", "merchantStoreName",
        "merchantStoreId", "address", "phoneNumber", "storeHours", "latitude", "longitude",
        "services", "distance")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "storeId")

    /**
     * A single String adapter is shared by all five string properties.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "storeName")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "storeHours")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    private val nullableListOfStoreServiceAdapter: JsonAdapter<List<StoreService>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StoreService::class.java),
        emptySet(), "services")

    @Volatile
    private var constructorRef: Constructor<StoreLocation>? = null

    override fun fromJson(reader: JsonReader): StoreLocation {
        var storeId: Int? = null
        var storeName: String? = null
        var storeNum: String? = null
        var address: String? = null
        var phone: String? = null
        var storeHours: List<String>? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var services: List<StoreService>? = null
        var distance: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // Properties without defaults clear no bit; when absent they stay null, which the
                // nullable constructor parameters accept.
                0 -> storeId = nullableIntAdapter.fromJson(reader)
                1 -> storeName = stringAdapter.fromJson(reader)
                2 -> storeNum = stringAdapter.fromJson(reader)
                3 -> address = stringAdapter.fromJson(reader)
                4 -> phone = stringAdapter.fromJson(reader)
                5 -> {
                    storeHours = nullableListOfStringAdapter.fromJson(reader)
                    // Bit 5 is cleared for storeHours, and a present JSON null still counts as
                    // present.
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> latitude = nullableDoubleAdapter.fromJson(reader)
                7 -> longitude = nullableDoubleAdapter.fromJson(reader)
                8 -> {
                    services = nullableListOfStoreServiceAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    distance = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
            }
        }
        reader.endObject()
        // Every property with a default was present, so the primary constructor can be used directly.
        return if (mask0 == 0xfffffcdf.toInt()) {
            StoreLocation(
                storeId = storeId,
                storeName = storeName,
                storeNum = storeNum,
                address = address,
                phone = phone,
                storeHours = storeHours,
                latitude = latitude,
                longitude = longitude,
                services = services,
                distance = distance
            )
        } else {
            // The parameter types mirror the ten properties in declaration order, followed by the
            // int mask and the default-constructor marker, which newInstance receives as null.
            val localConstructor = constructorRef ?:
            StoreLocation::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                List::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
                List::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                storeId,
                storeName,
                storeNum,
                address,
                phone,
                storeHours,
                latitude,
                longitude,
                services,
                distance,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StoreLocation?) {
        if (value_ == null) {
            // Rejects a null StoreLocation; calling nullSafe() on this adapter is needed to write
            // nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("storeId")
        nullableIntAdapter.toJson(writer, value_.storeId)
        writer.name("merchantStoreName")
        stringAdapter.toJson(writer, value_.storeName)
        writer.name("merchantStoreId")
        stringAdapter.toJson(writer, value_.storeNum)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("storeHours")
        nullableListOfStringAdapter.toJson(writer, value_.storeHours)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("services")
        nullableListOfStoreServiceAdapter.toJson(writer, value_.services)
        // distance is written even though it has no @Json annotation, so a JSON round trip keeps
        // it.
        writer.name("distance")
        stringAdapter.toJson(writer, value_.distance)
        writer.endObject()
    }

    /**
     * The capacity 38 is only an initial buffer size for the text
     * GeneratedJsonAdapter(StoreLocation).
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("StoreLocation").append(')')
    }
}
