/*
 * Groups survey and instance ids, a display name and an array of SurveyFieldResponse entries; the
 * three strings default to empty, and the class is read by Moshi and is Parcelable.
 */
package com.telvobex.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SurveyResponse(
    @Json(name = "surveyId")
    var surveyId: String? = "",
    @Json(name = "instancedId")
    var instancedId: String? = "",
    @Json(name = "fieldResponses")
    var fieldResponses: Array<SurveyFieldResponse>?,
    @Json(name = "displayName")
    var displayName: String? = ""
) : Parcelable
