/*
 * Holds one named field's value in integer, boolean, string and array forms, along with option
 * lists and display text; it is read from JSON by Moshi and is Parcelable for Android.
 */
package com.telvobex.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * stringValue, fieldName, displayName and stringValueDisplay default to an empty string when
 * omitted by a caller or absent from the JSON, and the other eight properties have no default.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class SurveyFieldResponse(
    @Json(name = "dataValue")
    var dataValue: Int?,
    @Json(name = "numericalValue")
    var numericalValue: Int?,
    @Json(name = "enumDisplayOptions")
    var enumDisplayOptions: Array<String>?,
    @Json(name = "stringValue")
    var stringValue: String? = "",
    @Json(name = "stringValues")
    var stringValues: Array<String>?,
    @Json(name = "enumOptions")
    var enumOptions: Array<String>?,
    @Json(name = "fieldName")
    var fieldName: String? = "",
    @Json(name = "displayName")
    var displayName: String? = "",
    @Json(name = "stringValueDisplay")
    var stringValueDisplay: String? = "",
    @Json(name = "boolValue")
    var boolValue: Boolean?,
    @Json(name = "numericalValues")
    var numericalValues: Array<Int>?,
    @Json(name = "stringValuesDisplay")
    var stringValuesDisplay: Array<String>?
): Parcelable
