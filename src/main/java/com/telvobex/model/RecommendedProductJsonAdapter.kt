/*
 * Reads and writes RecommendedProduct as JSON. Both properties have Kotlin defaults, so fromJson
 * tracks which keys appeared in a bit mask. When any key is missing, fromJson calls the synthetic
 * default-argument constructor through reflection, so the missing property gets its declared
 * default rather than null. That constructor is looked up once and then cached in a volatile field
 * shared by all calls.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendedProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecommendedProduct>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "sku")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "name")

    @Volatile
    private var constructorRef: Constructor<RecommendedProduct>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RecommendedProduct)"

    override fun fromJson(reader: JsonReader): RecommendedProduct {
        var name: String? = null
        var sku: String? = null
        // mask0 starts with every bit set, with bit 0 standing for name and bit 1 for sku. A bit
        // is cleared when its key is read, even if the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    sku = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties present: no defaults needed.
        if (mask0 == 0xfffffffc.toInt()) {
            return RecommendedProduct(name, sku)
        } else {
            // Concurrent first calls may each perform the lookup, and each stores an equivalent
            // Constructor.
            val localConstructor = this.constructorRef ?:
                        RecommendedProduct::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter, and the set bits
            // in mask0 tell the constructor which arguments to replace with defaults.
            return localConstructor.newInstance(name, sku, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RecommendedProduct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("sku")
        nullableStringAdapter.toJson(writer, value_.sku)
        writer.endObject()
    }
}
