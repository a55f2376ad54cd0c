/*
 * Describes one loyalty reward that can be read from JSON and passed between Android components as
 * a Parcelable.
 */
package com.telvobex.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * All eight properties are nullable and have no defaults, so an absent key yields null rather than
 * failing construction.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class LoyaltyReward(
    @Json(name = "rewardId") val rewardId: Int?,
    @Json(name = "externalReferenceId") val externalReferenceId: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "points") val points: Int?,
    @Json(name = "rewardTypeId") val rewardTypeId: Int?,
    @Json(name = "rewardTypeDescription") val rewardTypeDescription: String?,
    @Json(name = "effectiveFrom") val effectiveFrom: String?,
    @Json(name = "effectiveThru") val effectiveThru: String?
) : Parcelable
