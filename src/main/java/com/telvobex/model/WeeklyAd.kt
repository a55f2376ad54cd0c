/*
 * Describes a store's weekly ad, serialised by a generated Moshi adapter and passable between
 * Android components through Parcelize; only storeId is non-null, and EndDate, Island and Url use
 * capitalised JSON keys.
 */
package com.telvobex.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Parcelize
data class WeeklyAd(
    val storeId: String,

    @Json(name = "EndDate")
    val endDate: String?,

    @Json(name = "Island")
    val island: String?,

    @Json(name = "startDate")
    val startDate: String?,

    @Json(name = "Url")
    val url: String?,

    val imageFileName: String?,
    val pdfFileName: String?
): Parcelable
