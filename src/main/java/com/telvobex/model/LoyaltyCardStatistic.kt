package com.telvobex.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A wrapper to collect statistical details of the loyalty account
 *
 * @property mostSpentLocationId - Location ID where user has spent the most
 * @property lastShoppedLocationId - Location ID where user has shopped most recently
 * @property mostShoppedLocationId - Location ID where user has shopped the most
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class LoyaltyCardStatistic
/**
 * Each default "" applies only when the key is absent from JSON. An explicit null is kept, so
 * callers can still see null.
 */
internal constructor(
    @Json(name = "mostSpentLocationId") val mostSpentLocationId: String? = "",
    @Json(name = "lastShoppedLocationId") val lastShoppedLocationId: String? = "",
    @Json(name = "mostShoppedLocationId") val mostShoppedLocationId: String? = ""
) : Parcelable
