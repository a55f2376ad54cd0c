/*
 * Converts WeeklyAd to and from JSON with Moshi. fromJson reads keys in any order into local
 * variables, skips unknown ones, and builds the object after the closing brace is consumed.
 * storeId must appear with a non-null value, while the other six fields stay null when absent.
 * toJson writes the seven keys in a fixed order, using the same names as the options list.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WeeklyAdJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WeeklyAd>() {
  /**
   * Each key's index in this list is the value selectName returns, matching the branch numbers in
   * fromJson; three keys are capitalised to fit the JSON field names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("storeId", "EndDate", "Island",
      "startDate", "Url", "imageFileName", "pdfFileName")

  /**
   * Non-null adapter used only for storeId; the nullable adapter below handles the six optional
   * strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "storeId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "endDate")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("WeeklyAd").append(')')
      }

  override fun fromJson(reader: JsonReader): WeeklyAd {
    var storeId: String? = null
    var endDate: String? = null
    var island: String? = null
    var startDate: String? = null
    var url: String? = null
    var imageFileName: String? = null
    var pdfFileName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          storeId = stringAdapter.fromJson(reader)
          // An explicit JSON null for storeId fails here, with an error naming both the property
          // and the JSON key.
          if (storeId == null) {
            throw Util.unexpectedNull("storeId", "storeId", reader)
          }
        }
        1 -> endDate = nullableStringAdapter.fromJson(reader)
        2 -> island = nullableStringAdapter.fromJson(reader)
        3 -> startDate = nullableStringAdapter.fromJson(reader)
        4 -> url = nullableStringAdapter.fromJson(reader)
        5 -> imageFileName = nullableStringAdapter.fromJson(reader)
        6 -> pdfFileName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WeeklyAd(
      storeId = storeId ?: throw Util.missingProperty("storeId", "storeId", reader),
      endDate = endDate,
      island = island,
      startDate = startDate,
      url = url,
      imageFileName = imageFileName,
      pdfFileName = pdfFileName,
    )
  }

  override fun toJson(writer: JsonWriter, value_: WeeklyAd?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in the same order and spelling as the options list, so output read back by
    // fromJson maps to the same fields.
    writer.name("storeId")
    stringAdapter.toJson(writer, value_.storeId)
    writer.name("EndDate")
    nullableStringAdapter.toJson(writer, value_.endDate)
    writer.name("Island")
    nullableStringAdapter.toJson(writer, value_.island)
    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value_.startDate)
    writer.name("Url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("imageFileName")
    nullableStringAdapter.toJson(writer, value_.imageFileName)
    writer.name("pdfFileName")
    nullableStringAdapter.toJson(writer, value_.pdfFileName)
    writer.endObject()
  }
}
