/*
 * Holds one reward entry that is parsed from JSON with capitalised keys and passed between Android
 * components as a Parcelable.
 */
package com.telvobex.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class MyReward(
    @JvmField
    @Json(name = "AwardDescription") val awardDescription: String?,
    @JvmField
    @Json(name = "ExpirationDate") val expirationDate: String?,
    @JvmField
    @Json(name = "NumberOfAwardsRequired") val numberOfAwardsRequired: Int?,
    @JvmField
    @Json(name = "PLU") val plu: Long?
) : Parcelable
