/*
 * Reads and writes ThirdPartyCategory objects as JSON through Moshi, mapping seven keys to
 * constructor parameters. fromJson collects each recognised key into a local variable and uses a
 * bit mask to track which of the four string fields were seen. If all four were seen, it calls the
 * primary constructor. If any is absent, it calls a reflected defaults constructor so that Kotlin
 * default values fill the gaps. toJson writes all seven keys in a fixed order.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ThirdPartyCategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ThirdPartyCategory>() {
  /**
   * selectName returns a key's position in this list, so the when branches in fromJson must follow
   * this order; positions 2, 4, 5 and 6 are the string keys.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("optInConfirmed", "optInPending",
      "name", "optIn", "optInSourceName", "uuid", "optInSourceId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "optInConfirmed")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Caches the defaults constructor, which is looked up on first use; if two threads race, each
   * only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ThirdPartyCategory>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ThirdPartyCategory").append(')')
      }

  override fun fromJson(reader: JsonReader): ThirdPartyCategory {
    var optInConfirmed: Boolean? = null
    var optInPending: Boolean? = null
    var name: String? = null
    var optIn: Boolean? = null
    var optInSourceName: String? = null
    var uuid: String? = null
    var optInSourceId: String? = null
    // Starts with every bit set; reading a string key clears the bit at that key's parameter
    // index, so a bit left set tells the defaults constructor to use that parameter's default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> optInConfirmed = booleanAdapter.fromJson(reader)
        1 -> optInPending = booleanAdapter.fromJson(reader)
        2 -> {
          name = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> optIn = booleanAdapter.fromJson(reader)
        4 -> {
          optInSourceName = stringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          uuid = stringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          optInSourceId = stringAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff8b is -1 with bits 2, 4, 5 and 6 cleared, so it matches only when name,
    // optInSourceName, uuid and optInSourceId were all present; for example, with only name and
    // uuid read, the mask is 0xffffffdb and the reflected path is taken.
    return if (mask == 0xffffff8b.toInt()) {
      ThirdPartyCategory(
        optInConfirmed = optInConfirmed,
        optInPending = optInPending,
        name = name,
        optIn = optIn,
        optInSourceName = optInSourceName,
        uuid = uuid,
        optInSourceId = optInSourceId,
      )
    } else {
      // The trailing Int and marker parameters select the Kotlin defaults constructor; the result
      // is stored in constructorRef so later calls skip the reflective lookup.
      val localConstructor: Constructor<ThirdPartyCategory> = this.constructorRef ?:
          ThirdPartyCategory::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(optInConfirmed, optInPending, name, optIn, optInSourceName, uuid,
          optInSourceId, mask, null)
    }
  }

  /**
   * Rejects a null value instead of writing it; every key is emitted even when its property is
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: ThirdPartyCategory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("optInConfirmed")
    booleanAdapter.toJson(writer, value_.optInConfirmed)
    writer.name("optInPending")
    booleanAdapter.toJson(writer, value_.optInPending)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("optIn")
    booleanAdapter.toJson(writer, value_.optIn)
    writer.name("optInSourceName")
    stringAdapter.toJson(writer, value_.optInSourceName)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("optInSourceId")
    stringAdapter.toJson(writer, value_.optInSourceId)
    writer.endObject()
  }
}
